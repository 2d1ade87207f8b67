/*
 * Builds a form parameter attacher from a widget type string by looking the type up in a fixed
 * table and calling the matching class's Context constructor through reflection. The table is
 * filled once when the class loads and is only read after that.
 */
package com.fr.android.parameter.widgetattach;

import android.content.Context;

import com.fr.android.stable.IFLogger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class IFFormParaWidgetAttacherFactory {
    private static Map<String, Class<? extends IFFormParaWidgetAttacher>> map;

    static {
        map = new HashMap<String, Class<? extends IFFormParaWidgetAttacher>>();
        map.put("text", IFFormParaTextAttacher.class);
        map.put("textarea", IFFormParaTextAreaAttacher.class);
        map.put("number", IFFormParaNumberAttacher.class);
        map.put("combo", IFFormParaDropdownComboboxAttacher.class);
        map.put("tagcombocheckbox", IFFormParaDropdownCheckboxAttacher.class);

        map.put("treeComboBox", IFFormParaTreeAttacher.class);
        map.put("radiogroup", IFFormParaComboboxGroupAttacher.class);
        map.put("checkboxgroup", IFFormParaCheckbocGroupAttacher.class);
        map.put("datetime", IFFormParaDateTimeAttacher.class);
        map.put("button", IFFormParaButtonAttacher.class);
    }

    /**
     * Returns null when the type has no entry (keys are case-sensitive, so "treecombobox" misses
     * "treeComboBox") or when construction throws, in which case the exception is logged; callers
     * must null-check.
     */
    public static IFFormParaWidgetAttacher getFormParaWidgetAttacher(Context context, String type) {
        Class<? extends IFFormParaWidgetAttacher> cls = map.get(type);
        if (cls != null)
            try {
                Constructor constructor = cls.getConstructor(Context.class);
                return (IFFormParaWidgetAttacher) constructor.newInstance(context);
            } catch (Exception e) {
                IFLogger.error(e.getMessage(), e);
            }
        return null;

    }
}
