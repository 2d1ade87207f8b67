/*
 * Pairs an IFPie3D shape with a flag saying whether it is the start side; the flag can be changed
 * after construction.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.shape.IFPie3D;

public class Pie3DSide {
	private IFPie3D pie3D;
	private boolean isStart = false;

	public Pie3DSide(IFPie3D pie3D, boolean isStart) {
		this.pie3D = pie3D;
		this.isStart = isStart;
	}
	
	public IFPie3D getPie3D() {
		return pie3D;
	}
	
	public boolean isStart() {
		return isStart;
	}
	
	public void setStart(boolean isStart) {
		this.isStart = isStart;
	}

}
