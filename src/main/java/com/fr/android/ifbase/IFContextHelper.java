/*
 * Keeps one process-wide Context in a static field. Registering a Context also passes it to
 * IFStaticName.convertNames, and getDeviceContext returns null until registration has happened.
 */
package com.fr.android.ifbase;

import android.content.Context;

/**
 * 保存全局的设备Context
 */
public class IFContextHelper {
	private static Context deviceContext;

	
	public static Context getDeviceContext() {
		return deviceContext;
	}
	
	public static void registerDeviceContext(Context context){
		deviceContext = context;
        IFStaticName.convertNames(context);

	}
}
