/*
 * Holds the form that scripts act on and offers script helpers to look up a widget by name in that
 * form and to log out through IFConfigActivity.
 */
package com.fr.android.script;

import android.content.Context;

import com.fr.android.app.activity.IFConfigActivity;
import com.fr.android.form.IFForm;
import com.fr.android.ui.IFWidget;

import org.mozilla.javascript.Scriptable;

public class IFJSWebUtils {
    //正在聚焦的表单
    private static IFForm currentForm;

    public static void setCurrentJSForm(IFForm currentForm) {
        IFJSWebUtils.currentForm = currentForm;
    }

    //获取到对应的控件
    //这里js获取到chart的id名字，直接获取对应的widget控件。
    public static IFWidget getChart(String name) {
        // Returns null until setCurrentJSForm has stored a non-null form.
        if (currentForm != null) {
            return currentForm.getWidgetByName(name);
        }
        return null;
    }

    public static void logoutApp(Context context, Scriptable scope) {
        //注销操作
        IFConfigActivity.doLogoutWithFinish(context);
    }
}
