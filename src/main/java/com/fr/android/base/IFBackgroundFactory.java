/*
 * Builds IFBackground objects from JSON by mapping the "backgroundType" string to one of six
 * registered classes and calling that class's public constructor that takes a JSONObject, through
 * reflection. Every failure is logged and yields null instead of an exception.
 */
package com.fr.android.base;

import com.fr.android.stable.IFLogger;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 背景工廠
 */
public class IFBackgroundFactory {

    /**
     * Registry from the type names found in JSON to implementation classes; filled once in the
     * static block and only read afterwards.
     */
    private static Map<String, Class<? extends IFBackground>> maps = new HashMap<String, Class<? extends IFBackground>>();
    static {
    	maps.put("ColorBackground", IFColorBackground.class);
    	maps.put("IntervalColorBackground", IFIntervalColorBackground.class);
    	maps.put("ImageBackground", IFImageBackground.class);
    	maps.put("TextureBackground", IFTextureBackground.class);
    	maps.put("PatternBackground", IFPatternBackground.class);
    	maps.put("GradientBackground", IFGradientBackground.class);
    	
    }
    public static IFBackground createBackground(JSONObject json) {
    	// Null or untyped JSON falls back to a colour background, and the JSON, possibly null, is
    	// still passed to its constructor.
    	if (json == null || !json.has("backgroundType")) {
    		try {
				return maps.get("ColorBackground").getConstructor(JSONObject.class).newInstance(json);
			} catch (NoSuchMethodException e) {
				IFLogger.error(e.getMessage(), e);
			} catch (InstantiationException e) {
				IFLogger.error(e.getMessage(), e);
			} catch (IllegalAccessException e) {
				IFLogger.error(e.getMessage(), e);
			} catch (InvocationTargetException e) {
				IFLogger.error(e.getMessage(), e);
			}
    		
    		return null;
    	}
    	String type = json.optString("backgroundType");
    	Class<? extends IFBackground> cls = maps.get(type);
    	// A type string with no registered class is logged and gives null.
    	if (cls == null) {
    		IFLogger.error("Background with type:" + type + " is not registered!");
    		return null;
    	}
		try {
			// An exception thrown inside the background's own constructor arrives wrapped in
			// InvocationTargetException and is logged like the other reflection failures.
			return cls.getConstructor(JSONObject.class).newInstance(json);
		} catch (NoSuchMethodException e) {
			IFLogger.error(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			IFLogger.error(e.getMessage(), e);
		} catch (InstantiationException e) {
			IFLogger.error(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			IFLogger.error(e.getMessage(), e);
		}
		
		return null;
    }
	
}
