/*
 * Shows read-only text from the config inside a vertical ScrollView, so long text scrolls within a
 * fixed height. The height comes from getWidgetMinimumHeight, which scales a 40dp base by the line
 * count and by the ratio of the font size to 17. It returns 0 for ten or more lines, and
 * createRenderer then falls back to a 300dp box. initTextLine refreshes lines and fontsRatio from
 * the config at construction and on each render, before that height is read. The views are built
 * once, and text and value are the same string.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFLabel extends IFWidget {

    private LinearLayout root;
    private ScrollView scrollView;
    private TextView textView;


    // 设置的可显示更多label
    private static final int MAX_LINE = 10;
    // 可显示更多的最大字体
    private static final float MAX_FONT_RATIO = 1.25f;
    // 裁剪比
    private static final float TRIM_RAIO = 0.65f;
    /**
     * Filled by initTextLine from IFUIHelper.getLineCount and compared with MAX_LINE to choose the
     * height rule.
     */
    private int lines = 0;
    /**
     * The configured font size divided by 17. The default size gives 1, and a size of 24 gives
     * about 1.41.
     */
    private float fontsRatio = 1;

    public IFLabel(Context context, org.mozilla.javascript.Context mContext, Scriptable scope, JSONObject config, String name, int moduleWidth) {
        super(context, mContext, scope, config, name, moduleWidth);
        // Sets lines and fontsRatio so getWidgetMinimumHeight reflects this config even before
        // createRenderer is called.
        initTextLine(context, config);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context mContext, JSONObject config) {
        // Runs again so the height below is computed from the config passed to this render.
        initTextLine(context, config);
        if (root == null) {
            root = new LinearLayout(context);
            widgetName = config.optString("widgetName");

            scrollView = new ScrollView(context);
            int widgetHeight = getWidgetMinimumHeight();
            // A 4dp margin taken off both the top and the bottom of the scroll view's height.
            int wd = IFHelper.dip2px(context, 4);
            if (widgetHeight == 0) {// 特殊调整
                // With ten or more lines the minimum height is 0, so the scroll view gets 300dp
                // minus 8dp.
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        IFHelper.dip2px(context, 300) - wd * 2));
            } else {
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        widgetHeight - wd * 2));
            }


            textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            if (!IFContextManager.isPad()) {
                // Phones get 8dp left and 16dp right padding; tablets keep the TextView's default
                // padding.
                textView.setPadding(IFHelper.dip2px(context, 8), 0, IFHelper.dip2px(context, 8) * 2, 0);
            }

            // The font size defaults to 17, the same base initTextLine divides by.
            textView.setTextSize(config.optInt("fontsize", 17));
            // 纵向居中
            if (config.optBoolean("verticalcenter", false)) {
                // The vertical centring is OR-ed with the horizontal alignment taken from the
                // config.
                textView.setGravity(Gravity.CENTER_VERTICAL | IFUIHelper.getTextAlign(config));
            } else {
                textView.setGravity(IFUIHelper.getTextAlign(config));

            }
            textView.setText(config.optString("value"));
            scrollView.addView(textView);

            root.addView(scrollView);
        }
        return root;
    }

    private void initTextLine(Context context, JSONObject config) {
        lines = IFUIHelper.getLineCount(context, config);
        fontsRatio = (float) config.optInt("fontsize", 17) / 17;
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }


    @Override
    public void setValue(String value) {
        textView.setText(value);
    }

    @Override
    public String getValue() {
        // String.valueOf turns the TextView's CharSequence into a String; getText returns the same
        // value.
        return String.valueOf(textView.getText());
    }

    @Override
    public String getText() {
        return String.valueOf(textView.getText());
    }


    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void setEnable(boolean enabled) {
        // Only the view's enabled flag and the text colour change.
        setEnabled(enabled);
        if (!enabled)
            textView.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        else
            textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
    }

    @Override
    public int getWidgetMinimumHeight() {
        // With fontsize 17 (ratio 1), 0 or 1 lines give the 40dp base and 3 lines give three times
        // it. With fontsize 24 (ratio about 1.41, above 1.25), 2 lines give base × 1.41 × 0.65 ×
        // 2, about 1.84 × base, and 0 lines give the base.
        int height = IFHelper.dip2px(getContext(), 40);
        // Ten or more lines return 0, which createRenderer treats as a request for its fixed 300dp
        // box.
        if (lines >= MAX_LINE) {
            return 0;
        }
        // Above a ratio of 1.25, the extra TRIM_RAIO factor of 0.65 shrinks the scaled height, and
        // even a single line is scaled. At or below it, only more than one line is scaled.
        if (fontsRatio > MAX_FONT_RATIO) {
            return lines != 0 ? (int) (height * fontsRatio * TRIM_RAIO * lines) : height;
        } else {
            return lines > 1 ? (int) (height * fontsRatio * lines) : height;
        }
    }

    @Override
    public boolean isEnable() {
        return isEnabled();
    }

    @Override
    public boolean isPlain() {
        return true;
    }

}
