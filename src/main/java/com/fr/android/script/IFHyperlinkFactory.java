/*
 * Turns an array of hyperlink JSON descriptions into hyperlink objects. Each entry's "type" is
 * looked up in a static registry, and the matching class's six-argument constructor is called
 * through reflection. Input order is kept, and entries with an unknown type or a failing
 * constructor are left out. The static predicates classify a type string so the pop-up UI can run
 * linkage and widget links directly.
 */
package com.fr.android.script;

import android.content.Context;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 处理超链的工厂类
 */
public class IFHyperlinkFactory {
    /**
     * Maps the "type" value of a link's JSON to its implementation class. The map is filled once
     * in the static block and only read afterwards. A new link kind needs an entry here and a
     * public constructor with the signature looked up below.
     */
    private static Map<String, Class<? extends IFHyperlink>> map = new HashMap<String, Class<? extends IFHyperlink>>();

    static {
        map.put("javascript", IFHyperlink4JS.class);
        map.put("report", IFHyperlink4Reportlet.class);
        map.put("web", IFHyperlink4Internet.class);
        map.put("email", IFHyperlink4Mail.class);
        map.put("chartRelate", IFChartRelateHyperlink.class);
        map.put("chartpop", IFHyperlink4ChartPop.class);
        map.put("dynamic", IFHyperLink4Dynamic.class);
        map.put("widget", IFHyperlink4ReportWidget.class);
    }

    public static IFHyperlink[] createPopArrayHyperlinks(Context context, org.mozilla.javascript.Context jsContext,
                                                         Scriptable scope, String name,
                                                         JSONArray jsonArray, IFHyperLinkDynamicHandler handler) {
        // A null array gives an empty result, so callers can iterate without a check.
        if (jsonArray == null) {
            return new IFHyperlink[0];
        }
        List<IFHyperlink> list = new ArrayList<IFHyperlink>();
        int l = jsonArray.length();
        for (int lenStrings = 0; lenStrings < l; lenStrings++) {
            JSONObject jsonObject = jsonArray.optJSONObject(lenStrings);
            String type = jsonObject.optString("type");
            Class<? extends IFHyperlink> clazz = map.get(type);
            if (clazz != null) {
                try {
                    // Each registered class must declare this exact public constructor, or
                    // getConstructor throws; the catch below logs the message and skips that
                    // entry. The name argument fills the constructor's String parameter.
                    Constructor<? extends IFHyperlink> constructor = clazz.getConstructor(new Class[]{
                            Context.class, org.mozilla.javascript.Context.class, Scriptable.class, String.class, JSONObject.class, IFHyperLinkDynamicHandler.class});
                    list.add(constructor.newInstance(context, jsContext, scope, name, jsonObject, handler));
                } catch (Exception e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
        return list.toArray(new IFHyperlink[list.size()]);
    }

    /**
     * True only for "widget" links on a device that is not a pad.
     */
    public static boolean isBubbleRelatedModule(String type){
        return isRelatedModule(type) && !IFContextManager.isPad();
    }

    public static boolean isRelatedModule(String type){
        return IFComparatorUtils.equals(type, "widget");
    }

    public static boolean isChartRelated(String type) {
        return IFComparatorUtils.equals(type, "chartRelate");
    }
}
