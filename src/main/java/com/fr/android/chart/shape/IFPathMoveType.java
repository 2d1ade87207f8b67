/*
 * Maps integer codes to path segment kinds and replays one segment onto a path. Move and line
 * commands first flush the points buffered in a second path through IFChartUtils.curveTo, clear
 * that buffer, and then add their point. Quad and curve commands only append their point to the
 * buffer, seeding it with the current path's last point when it is empty.
 */
package com.fr.android.chart.shape;

import com.fr.android.chart.base.IFChartUtils;

public enum IFPathMoveType {

	MOVE_TO(0), LINE_TO(1), QUAD_TO(2), CURVE_TO(3), CLOSE(4);

	private int type;
	private static IFPathMoveType[] arrayOfValues;

	private IFPathMoveType(int type) {
		this.type = type;
	}

	/**
	 * An unknown code falls back to MOVE_TO, so parse(7) returns MOVE_TO. The values array is
	 * built once, on the first call.
	 */
	public static IFPathMoveType parse(int type) {
		if(arrayOfValues == null){
			arrayOfValues = values();
		}
		for(IFPathMoveType pathMoveType : arrayOfValues) {
			if(pathMoveType.type == type){
				return pathMoveType;
			}
		}
		return MOVE_TO;
	}

	// 先不实现close
	public static void dealPathType( IFChartGeneralPath currentPath, IFChartGeneralPath start2NextPath, IFPathMoveType moveType,
									 float x, float y) {
		if (moveType == MOVE_TO) {
			IFChartUtils.curveTo(currentPath, start2NextPath);
			start2NextPath.reset();
			currentPath.moveTo(x, y);
		} else if (moveType == LINE_TO) {
			IFChartUtils.curveTo(currentPath, start2NextPath);
			start2NextPath.reset();
			currentPath.lineTo(x, y);
		} else if (moveType == QUAD_TO) {
			// An empty buffer starts at currentPath's last point, so currentPath must already hold
			// at least one point.
			if (start2NextPath.getX().isEmpty()) {
				start2NextPath.moveTo(currentPath.getX(currentPath.getXSize() - 1),
						currentPath.getY(currentPath.getY().size() - 1));
			}
			start2NextPath.lineTo(x, y);
		} else if (moveType == CURVE_TO) {
			if (start2NextPath.getX().isEmpty()) {
				start2NextPath.moveTo(currentPath.getX(currentPath.getXSize() - 1),
						currentPath.getY(currentPath.getY().size() - 1));
			}
			start2NextPath.lineTo(x, y);
		}
	}

}
