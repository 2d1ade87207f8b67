/*
 * Shows a text value in a scrolling TextView inside a bordered, padded container, read and written
 * through the TextView. Its minimum height comes from the model's line count scaled by font size.
 * createRenderer builds the views only once and reuses them afterwards. setText and setValue both
 * mark the widget as needing a refresh.
 */
package com.fr.android.form.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFTextArea extends IFWidget {

    private static final int MAX_LINE = 10;
    /**
     * Both values are filled in by initTextLine from the view model and feed
     * getWidgetMinimumHeight.
     */
    private int lines = 0;
    private float fontsRatio = 1;
    private LinearLayout root;
    private LinearLayout sub;
    private ScrollView scrollView;
    private TextView textView;

    public IFTextArea(Context context, org.mozilla.javascript.Context rhinoContext, Scriptable parentScope, JSONObject model, final String entryInfoID, int nodeType) {
        super(context, rhinoContext, parentScope, model, entryInfoID, nodeType);
        initTextLine(context, model);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context rhinoContext, JSONObject viewModel) {
        initTextLine(context, viewModel);
        // Built only on the first call; later calls refresh the line metrics but return the same
        // root, so its size and content stay as built.
        if (root == null) {
            String widgetName = viewModel.optString("widgetName");
            this.widgetName = widgetName;
            root = new LinearLayout(context);
            int padding = IFHelper.dip2px(context, 8);
            int paddingVertical = IFHelper.dip2px(context, 4);
            if (!IFContextManager.isPad()) {
                // On phones the right padding is three times the left, for example 8 dp left and
                // 24 dp right.
                root.setPadding(padding, paddingVertical, padding * 3, paddingVertical);
            }
            sub = new LinearLayout(context);
            int minHeight = getWidgetMinimumHeight();
            // A zero minimum height, from 10 or more lines or from no lines, falls back to 300 dp;
            // the vertical padding is taken off in both cases.
            if (minHeight == 0) {
                sub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 300) - paddingVertical * 2));
            } else {
                sub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight - paddingVertical * 2));
            }

            sub.setBackgroundResource(IFResourceUtil.getDrawableId(context, "button_edit_normal"));
            scrollView = new ScrollView(context);
            scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(viewModel.optInt("fontsize", 17));
            textView.setHint(viewModel.optString("watermark"));

            if (viewModel.optBoolean("verticalcenter", false)) {
                textView.setGravity(IFUIHelper.getTextAlign(viewModel) | Gravity.CENTER_VERTICAL);
            } else {
                textView.setGravity(IFUIHelper.getTextAlign(viewModel));
            }
            String value = viewModel.optString("value");
            textView.setText(value);
            // An empty value fixes the text row at 40 dp, so an empty area still shows a row for
            // its hint.
            if(IFStringUtils.isEmpty(value)){
            	textView.setHeight(IFHelper.dip2px(getContext(), 40));
            }
            
            scrollView.addView(textView);
            sub.addView(scrollView);
            root.addView(sub);
        }
        return root;
    }

    private void initTextLine(Context context, JSONObject viewModel) {
        lines = IFUIHelper.getLineCount(context, viewModel);
        // The cast avoids integer division: a font size of 34 gives a ratio of 2.0, and 17 gives
        // 1.0.
        fontsRatio = (float) viewModel.optInt("fontsize", 17) / 17;
    }

    public void reset() {
        // Unlike setText, this does not mark the widget for refresh. Like the other text
        // accessors, it needs createRenderer to have built textView.
        textView.setText("");
    }

    @Override
    public void setText(String text) {
        setNeedRefresh(true);
        this.textView.setText(text);

    }

    @Override
    public void setValue(String paraJSONStr) {
        setNeedRefresh(true);
        textView.setText(paraJSONStr);
    }

    @Override
    public String getValue() {
        return String.valueOf(this.textView.getText());
    }

    @Override
    public String getText() {
        return String.valueOf(this.textView.getText());
    }

    @Override
    public void setVisible(boolean visible) {
        this.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean isVisible() {
        return this.getVisibility() == VISIBLE;
    }

    @Override
    public void setEnable(boolean isEnable){
        this.setEnabled(isEnable);
        if(!isEnable)
            this.textView.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        else{
            this.textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        }
    }

    @Override
    public int getWidgetMinimumHeight() {
        int singleHeight = IFHelper.dip2px(getContext(), 40);
        // At MAX_LINE or more lines the result is 0, which leaves the height to the fallback. For
        // example, 3 lines at ratio 1, with dip2px(40) giving 80, give 240.
        if(lines>=MAX_LINE)
            return 0;
        else
            return (int)(singleHeight * fontsRatio * lines);
    }

    @Override
    public boolean isEnable() {
        return this.isEnabled();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener goes to the inner TextView, so taps on the padding around it are not
        // handled by it.
        textView.setOnClickListener(onClickListener);
    }

	@Override
	public boolean hasEditor() {
		return true;
	}
}
