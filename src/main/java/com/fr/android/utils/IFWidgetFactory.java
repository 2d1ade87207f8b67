/*
 * Builds widgets and layouts by looking up the type string from a JSON options object in static
 * class registries and calling the matching constructor by reflection. The registries are filled
 * once, when the class loads, and the pad or phone choice of fit layout and chart classes is fixed
 * then. createWidget uses widgetMaps, which also holds the layout types. createLayout chooses
 * between layoutMaps and horizontalLayoutMaps by the screen orientation at call time. Every
 * failure is logged and gives null.
 */
package com.fr.android.utils;

import android.content.Context;

import com.fr.android.form.widget.IFButton;
import com.fr.android.form.widget.IFCheckBoxCollector;
import com.fr.android.form.widget.IFCheckbox;
import com.fr.android.form.widget.IFComboBox;
import com.fr.android.form.widget.IFComboCheckBox;
import com.fr.android.form.widget.IFDateTimePicker;
import com.fr.android.form.widget.IFLabel;
import com.fr.android.form.widget.IFNumberEditor;
import com.fr.android.form.widget.IFPassword;
import com.fr.android.form.widget.IFRadioCollector;
import com.fr.android.form.widget.IFReportWidget;
import com.fr.android.form.widget.IFTextArea;
import com.fr.android.form.widget.IFTextEditor;
import com.fr.android.form.widget.IFTreeComboBox;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.IFChart;
import com.fr.android.ui.IFChart4BI;
import com.fr.android.ui.IFChart4Pad;
import com.fr.android.ui.IFDatePicker;
import com.fr.android.ui.IFImagePicker;
import com.fr.android.ui.IFRadio;
import com.fr.android.ui.IFWebPageLoader;
import com.fr.android.ui.IFWidget;
import com.fr.android.ui.layout.IFAbsoluteLayout;
import com.fr.android.ui.layout.IFBorderLayout;
import com.fr.android.ui.layout.IFFitLayout4Pad;
import com.fr.android.ui.layout.IFFitLayout4Phone;
import com.fr.android.ui.layout.IFFitLayout4PhoneHorizontal;
import com.fr.android.ui.layout.IFHorizontalBoxLayout;
import com.fr.android.ui.layout.IFLayout;
import com.fr.android.ui.layout.IFVerticalBoxLayout;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFWidgetFactory {
    /**
     * Maps type names to widget classes for createWidget. The keys are lowercase because
     * createWidget lowercases the type before the lookup.
     */
    private static Map<String, Class<? extends IFWidget>> widgetMaps = new HashMap<String, Class<? extends IFWidget>>();
    /**
     * Used by createLayout in portrait and holds only fit.
     */
    private static Map<String, Class<? extends IFLayout>> layoutMaps = new HashMap<String, Class<? extends IFLayout>>();
    /**
     * Used by createLayout in landscape. On phones fit maps to a separate horizontal class here.
     */
    private static Map<String, Class<? extends IFLayout>> horizontalLayoutMaps = new HashMap<String, Class<? extends IFLayout>>();
    /**
     * Names the types whose widgets may go full screen. Only the keys are read in this file.
     */
    private static Map<String, Class<? extends IFWidget>> canFullScreenMaps = new HashMap<String, Class<? extends IFWidget>>();

    static {
        widgetMaps.put("text", IFTextEditor.class);
        widgetMaps.put("textarea", IFTextArea.class);
        widgetMaps.put("password", IFPassword.class);
        widgetMaps.put("number", IFNumberEditor.class);
        widgetMaps.put("label", IFLabel.class);
        widgetMaps.put("button", IFButton.class);
        // Several keys share one class: button and freebutton, combocheckbox and tagcombocheckbox,
        // and tree and treecombobox.
        widgetMaps.put("freebutton", IFButton.class);
        widgetMaps.put("combo", IFComboBox.class);
        widgetMaps.put("tagcombocheckbox", IFComboCheckBox.class);
        widgetMaps.put("combocheckbox", IFComboCheckBox.class);
        widgetMaps.put("date", IFDatePicker.class);
        widgetMaps.put("datetime", IFDateTimePicker.class);
        widgetMaps.put("file", IFImagePicker.class);
        widgetMaps.put("iframe", IFWebPageLoader.class);
        widgetMaps.put("checkbox", IFCheckbox.class);
        widgetMaps.put("radio", IFRadio.class);
        widgetMaps.put("checkboxgroup", IFCheckBoxCollector.class);
        widgetMaps.put("radiogroup", IFRadioCollector.class);
        widgetMaps.put("treecombobox", IFTreeComboBox.class);
        widgetMaps.put("tree", IFTreeComboBox.class);
        widgetMaps.put("elementcase", IFReportWidget.class);

        // The layout types are also registered here, so createWidget can find them. It still looks
        // for the six-argument constructor, without top and left.
        widgetMaps.put("border", IFBorderLayout.class);
        widgetMaps.put("horizontal", IFHorizontalBoxLayout.class);
        widgetMaps.put("vertical", IFVerticalBoxLayout.class);
        widgetMaps.put("absolute", IFAbsoluteLayout.class);

        canFullScreenMaps.put("elementcase", IFReportWidget.class);

        // Decided once, when the class loads, so every lookup afterwards uses the classes chosen
        // here.
        if (IFContextManager.isPad()) {
            widgetMaps.put("fit", IFFitLayout4Pad.class);
            layoutMaps.put("fit", IFFitLayout4Pad.class);
            horizontalLayoutMaps.put("fit", IFFitLayout4Pad.class);

            widgetMaps.put("chartwidget", IFChart4Pad.class);
            canFullScreenMaps.put("chartwidget", IFChart4Pad.class);
        } else {
            widgetMaps.put("fit", IFFitLayout4Phone.class);
            layoutMaps.put("fit", IFFitLayout4Phone.class);
            horizontalLayoutMaps.put("fit", IFFitLayout4PhoneHorizontal.class);

            widgetMaps.put("chartwidget", IFChart.class);
            // chartwidget4bi is registered only on phones. On a pad that type is not found and
            // createWidget returns null.
            widgetMaps.put("chartwidget4bi", IFChart4BI.class);
            canFullScreenMaps.put("chartwidget", IFChart.class);
        }
    }

    public static IFWidget createWidget(Context context, org.mozilla.javascript.Context cx, Scriptable globalScope, JSONObject options, String mark, int id) {
        // Null options or a missing type returns null before any lookup.
        if (options == null || !options.has("type")) {
            return null;
        }
        String type = null;
        try {
            // Lowercasing lets "Text" or "TEXT" match the "text" key. If getString throws, type
            // stays null, the map has no null key, and the check below returns null.
            type = options.getString("type").toLowerCase();
        } catch (JSONException e) {
            IFLogger.error("Options must have 'type' property!");
        }
        Class clazz = widgetMaps.get(type);
        if (clazz == null) {
            IFLogger.error("Widget with type:" + type + " is not registered!");
            return null;
        }
        try {
            // The class must have a public constructor taking exactly (Context, Rhino Context,
            // Scriptable, JSONObject, String, int), or NoSuchMethodException is logged. An
            // exception thrown by the constructor itself arrives wrapped in
            // InvocationTargetException.
            return (IFWidget) clazz.getConstructor(Context.class, org.mozilla.javascript.Context.class, Scriptable.class, JSONObject.class, String.class, int.class).newInstance(context, cx, globalScope, options, mark, id);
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

    public static IFLayout createLayout(Context context, org.mozilla.javascript.Context cx, Scriptable globalScope, JSONObject options, String mark, int id, int top, int left) {
        if (options == null || !options.has("type")) {
            return null;
        }
        String type = null;
        try {
            // Unlike createWidget, the type is not lowercased, so only the exact key "fit"
            // matches.
            type = options.getString("type");
        } catch (JSONException e) {
            IFLogger.error("Options must have 'type' property!");
        }
        Class clazz;
        // Orientation is checked on each call. On a phone the same options give IFFitLayout4Phone
        // in portrait and IFFitLayout4PhoneHorizontal in landscape, while on a pad both give
        // IFFitLayout4Pad.
        if (IFContextManager.isPortrait(context)) {
            clazz = layoutMaps.get(type);
        } else {
            clazz = horizontalLayoutMaps.get(type);
        }
        if (clazz == null) {
            IFLogger.error("Layout with type:" + type + " is not registered!");
            return null;
        }
        try {
            // Built the same way as in createWidget, with top and left as two extra int
            // parameters. Any exception, including one thrown by the constructor, is logged and
            // null is returned.
            return (IFLayout) clazz.getConstructor(Context.class, org.mozilla.javascript.Context.class, Scriptable.class, JSONObject.class, String.class, int.class, int.class, int.class).newInstance(context, cx, globalScope, options, mark, id, top, left);
        } catch (Exception e) {
            IFLogger.error(e.getMessage(), e);
        }
        return null;
    }

    public static boolean canFullScreen(String name) {
        // Matches the name exactly as given, with no lowercasing. Only elementcase and chartwidget
        // are keys, so chartwidget4bi reports false.
        return canFullScreenMaps.containsKey(name);
    }
}
