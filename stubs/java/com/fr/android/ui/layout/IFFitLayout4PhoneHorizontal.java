// Stand-in for the FineReport mobile SDK's IFFitLayout4PhoneHorizontal (the SDK is not served by any registry): the phone's fit layout in landscape; charts and report blocks take the given screen height.
package com.fr.android.ui.layout;

import android.content.Context;
import android.view.View;

import com.fr.android.form.widget.IFReportWidget;
import com.fr.android.ui.IFWidget;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFFitLayout4PhoneHorizontal extends IFLayout {

    private int absHeight;

    public IFFitLayout4PhoneHorizontal(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID, int width, int height) {
        super(context, jsCx, scope, options, sessionID, entryInfoID, width, height);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        return createStackRenderer(context, true);
    }

    /**
     * Height in pixels each chart and report block gets; the children are laid out again.
     */
    public void setAbsHeight(int absHeight) {
        this.absHeight = absHeight;
        initView4WidgetWhenLoadEnd(getContext(), options == null ? new JSONObject() : options);
    }

    @Override
    protected int getStackedHeight(IFWidget widget, JSONObject item, int width) {
        if (absHeight > 0 && (widget.isChart() || widget instanceof IFReportWidget)) {
            return absHeight;
        }
        return super.getStackedHeight(widget, item, width);
    }
}
