/*
 * Looks up a localized string by resource name through IFResourceUtil. It uses either the given
 * Context or the one registered in IFContextHelper, and with no Context it returns the name itself
 * as the text.
 */
package com.fr.android.ifbase;

import android.content.Context;

import com.fr.android.stable.IFResourceUtil;

public class IFInternationalUtil {
	public static String getString(Context context,String strResourseName){
		if(context!=null){
		   return context.getString(IFResourceUtil.getStringId(context, strResourseName));
		}

		return strResourseName;
	}
	
	public static String getString(String strResourseName){
		Context context=IFContextHelper.getDeviceContext();
		if(context!=null){
			return context.getString(IFResourceUtil.getStringId(context, strResourseName));
		}

		return strResourseName;
	}
}
