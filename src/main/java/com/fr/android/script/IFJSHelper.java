/*
 * Shows a short toast saying the named script method is not supported on mobile; the text is the
 * method name followed by a localized message.
 */
package com.fr.android.script;

import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.utils.IFContextManager;

/**
 * JS相關Helper
 * 
 */
public class IFJSHelper {
    /**
     * 展示不支持的信息
     * 
     * @param methodName 方法名
     */
    public static void showNoSupportInfo(String methodName) {
        String info = IFInternationalUtil.getString("fr_method_mobile_terminal_not_supported");
        IFUIMessager.toast(IFContextManager.getDeviceContext(),
                methodName + info,
                300);
    }
}
