/*
 * Keeps the rectangles of items already drawn so that later items can check for overlap first. A
 * caller tests with isInteract and calls addBounds when it draws.
 */
package com.fr.android.chart.base;

import com.fr.android.chart.shape.IFChartRect;

import java.util.ArrayList;
import java.util.List;

// 用于控制出界和多自标签的一个bounds管家
public class IFBoundsManager {
	private List<IFChartRect> allBounds = new ArrayList<IFChartRect>();
	
	public IFBoundsManager () {
		this.allBounds.clear();
	}
	
	public void addBounds(IFChartRect bounds) {
		this.allBounds.add(bounds);
	}
	
	/**
	 * Linear scan that returns true as soon as bounds overlaps any stored rect. An empty list
	 * gives false.
	 */
	public boolean isInteract(IFChartRect bounds) {
		int size = allBounds.size();
		for(int i = 0 ; i < size ; i++) {
			if(IFChartBaseUtils.rectangleOverlapped(bounds, allBounds.get(i))) {
				return true;
			}
		}
		
		return false;
	}
	
	// 判断是否为空
	public boolean isEmpty() {
		return allBounds.isEmpty();
	}
	
	// 清除全部的
	public void clearBounds() {
		this.allBounds.clear();
	}
}
