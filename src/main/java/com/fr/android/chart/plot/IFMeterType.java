/*
 * Meter kind codes 0, 1 and 2; parse maps a stored code to its constant and falls back to NORMAL
 * for any other code.
 */
package com.fr.android.chart.plot;

/**
 * 该类表示的是仪表盘的类型
 */
public enum IFMeterType {

    NORMAL(0), BLUE(1), SIMPLE(2);

    private static IFMeterType[] arrayOfValues = null;
	
    private int type;
    private IFMeterType(int t){
    	this.type = t;
    }
    public static IFMeterType parse(int t){
    	// Caches values(), which returns a new array on each call.
    	if(arrayOfValues == null){
    		arrayOfValues = values();
    	}
    	for(IFMeterType meter : arrayOfValues){
    		if(meter.type == t){
    			return meter;
    		}
    	}
    	return NORMAL;
    }
}
