/*
 * Holds static logging helpers and flags; getClassName returns the text after the last dot.
 */
package com.cynovia.widget;

import android.util.Log;

public class F {

	public static final String TAG_DEBUG = "pig_ok";
	public static boolean CLASS_METHOD = true;
	public static boolean DEUBG;
	
	
	

	public static void LogD(String str) {
		Log.d(str, str + "===" +str);
	}
	
	public static String getClassName(String str){
		int index = str.lastIndexOf(".");
		StringBuffer sb = new StringBuffer(str);
		// With no dot, lastIndexOf gives -1, so the whole string is returned; "a.b.Cls" gives
		// "Cls".
		return str.length() > 2 ? sb.substring(index+1) : "";
	}
	
	public static void out(Object str) {
	}

}
