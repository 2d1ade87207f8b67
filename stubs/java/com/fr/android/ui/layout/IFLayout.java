// Stand-in for the FineReport mobile SDK's IFLayout (the SDK is not served by any registry): a form container that builds its child widgets from the layout JSON ("items") and hands out links between them.
package com.fr.android.ui.layout;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fr.android.form.widget.IFReportWidget;
import com.fr.android.parameter.data.IFWidgetLinkHandler;
import com.fr.android.parameter.ui.fragment.IFEditorFragment;
import com.fr.android.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFLinkManager;
import com.fr.android.utils.IFWidgetFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.util.ArrayList;
import java.util.List;

public abstract class IFLayout extends IFWidget {

    /**
     * Id of the container editor fragments of form widgets are shown in.
     */
    private static final int EDITOR_CONTAINER_ID = 0x7f0f0e01;

    protected ArrayList<IFWidget> widgets;
    /**
     * The JSON each widget was built from, index for index with widgets.
     */
    protected ArrayList<JSONObject> widgetItems = new ArrayList<JSONObject>();
    protected IFWidgetLinkHandler handler;
    protected JSONObject options;
    protected int layoutWidth;
    protected int layoutHeight;

    /**
     * Built by the widget factory when the layout is nested in another one.
     */
    public IFLayout(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID) {
        this(context, jsCx, scope, options, sessionID, entryInfoID, 0, 0);
    }

    /**
     * width and height: the room the form gives the layout, in pixels (0 = the screen's).
     */
    public IFLayout(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject options, String sessionID, int entryInfoID, int width, int height) {
        super(context, jsCx, scope, null, sessionID, entryInfoID);
        this.options = options;
        this.layoutWidth = width > 0 ? width : IFContextManager.getScreenWidth(context);
        this.layoutHeight = height > 0 ? height : IFContextManager.getScreenHeight(context);
        if (options != null) {
            this.widgetName = options.optString("widgetName");
        }
        this.widgets = createWidgets(context, options);
        linkWidgets();
        initView4WidgetWhenLoadEnd(context, options == null ? new JSONObject() : options);
        IFLinkManager.addSessionIDLayout(sessionID, this);
    }

    /**
     * One widget for each entry of "items" (an entry may hold its widget under "el"); entries of
     * unknown type are left out.
     */
    protected ArrayList<IFWidget> createWidgets(Context context, JSONObject options) {
        ArrayList<IFWidget> list = new ArrayList<IFWidget>();
        JSONArray items = options == null ? null : options.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            if (item.optJSONObject("el") != null) {
                item = item.optJSONObject("el");
            }
            IFWidget widget = IFWidgetFactory.createWidget(context, jsCx, parentScope, adaptItem(context, item), sessionID, entryInfoID);
            if (widget != null) {
                list.add(widget);
                widgetItems.add(item);
                bindEditor(widget, item);
            } else {
                IFLogger.error("No widget for " + item.optString("type"));
            }
        }
        return list;
    }

    /**
     * The JSON a widget is built from: a copy of its item placed at the widget's own origin and, for
     * a chart, sized in pixels to the room the layout gives it (the chart is requested and drawn
     * at that size).
     */
    protected JSONObject adaptItem(Context context, JSONObject item) {
        JSONObject copy;
        try {
            copy = new JSONObject(item.toString());
            copy.put("x", 0);
            copy.put("y", 0);
            if ("chartwidget".equalsIgnoreCase(item.optString("type"))) {
                int[] size = chartSize(context, item);
                JSONObject title = item.optJSONObject("widget_title");
                int titleHeight = title != null && title.optString("value").length() > 0 ? IFHelper.dip2px(context, TITLE_HEIGHT) : 0;
                copy.put("width", size[0]);
                copy.put("height", size[1] - titleHeight);
            }
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
            return item;
        }
        return copy;
    }

    /**
     * Pixels a chart item gets: the full width and the form's chart height when stacked, its
     * design size scaled to the layout's width when placed absolutely.
     */
    protected int[] chartSize(Context context, JSONObject item) {
        int gap = IFHelper.dip2px(context, 2);
        return new int[]{layoutWidth - gap * 2, com.fr.android.parameter.utils.IFUIHelper.getHeightShow4Form(context)};
    }

    /**
     * Widgets that see each other: charts and report blocks take the others' values for their
     * links and dependences.
     */
    protected void linkWidgets() {
        for (IFWidget widget : widgets) {
            widget.setWidgets(widgets);
            widget.setInitAttribute();
        }
        for (IFWidget widget : widgets) {
            if (widget instanceof IFReportWidget) {
                ((IFReportWidget) widget).loadWithDefaultParaInWidget();
            }
        }
    }

    /**
     * A widget with an editor (drop-down, date, text…) opens the parameter editor for its options
     * when tapped; the edited value comes back through onFragReturn.
     */
    protected void bindEditor(final IFWidget widget, final JSONObject item) {
        if (!widget.hasEditor()) {
            return;
        }
        widget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!widget.isEnable()) {
                    return;
                }
                openEditor(widget, item);
            }
        });
    }

    private void openEditor(IFWidget widget, JSONObject item) {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        JSONObject editorOptions;
        try {
            editorOptions = new JSONObject(item.toString());
            editorOptions.put("value", widget.getValue());
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
            return;
        }
        IFEditorFragment fragment = new IFEditorFragment();
        Bundle b = new Bundle();
        b.putString("JSONStr", editorOptions.toString());
        b.putString("sessionID", sessionID);
        b.putString("label", widget.getWidgetName());
        b.putString("tag", widget.getWidgetName());
        b.putString("url", IFContextManager.getCurrentUrl());
        b.putString("depPara", widget.getDepParaMapStr());
        fragment.setArguments(b);
        fragment.setWidget(widget);
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, widget.getWidgetName())
                .addToBackStack(widget.getWidgetName())
                .commit();
    }

    public List<IFWidget> getWidgets() {
        return widgets;
    }

    /**
     * The widget of that name (case ignored), also inside nested layouts.
     */
    public IFWidget getWidget(String name) {
        if (name == null) {
            return null;
        }
        for (IFWidget w : widgets) {
            if (name.equalsIgnoreCase(w.getWidgetName())) {
                return w;
            }
            if (w instanceof IFLayout) {
                IFWidget inner = ((IFLayout) w).getWidget(name);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    public void setHandler(IFWidgetLinkHandler handler) {
        this.handler = handler;
    }

    public IFWidgetLinkHandler getLinkHandler() {
        return handler;
    }

    /**
     * Brings the widget into view and marks it chosen.
     */
    public void jump2Widget(IFWidget widget) {
        if (widget == null) {
            return;
        }
        for (IFWidget w : widgets) {
            if (w != widget) {
                w.cancelChosenState();
            }
        }
        if (widget.isSupportChosenState()) {
            widget.makeChosenState();
        }
        widget.requestRectangleOnScreen(new android.graphics.Rect(0, 0, widget.getWidth(), widget.getHeight()), false);
    }

    /**
     * A value chosen in another activity for the widget at index requestCode.
     */
    public void getResult(int requestCode, String value, String realValue) {
        if (requestCode < 0 || requestCode >= widgets.size()) {
            return;
        }
        IFWidget widget = widgets.get(requestCode);
        widget.setText(value);
        widget.setValue(realValue == null ? value : realValue);
        widget.fireEvent("afteredit");
    }

    /**
     * The editor fragment of a form widget closed: its value goes into the widget.
     */
    public void onFragReturn(String fragTag) {
        IFWidget widget = getWidget(fragTag);
        if (widget == null || !(getContext() instanceof Activity)) {
            return;
        }
        Fragment fragment = ((Activity) getContext()).getFragmentManager().findFragmentByTag(fragTag);
        if (!(fragment instanceof IFEditorFragment)) {
            return;
        }
        IFParaBaseEditor editor = ((IFEditorFragment) fragment).getEditor();
        if (editor == null) {
            return;
        }
        widget.setValue(editor.getRealValue());
        widget.setText(editor.getValue());
        widget.fireEvent("stopedit");
    }

    @Override
    public String getText() {
        return "";
    }

    @Override
    public void setText(String text) {
    }

    @Override
    public boolean concretHeight() {
        return false;
    }

    /**
     * Height a child gets in a stacked (phone) layout: its fixed height for single-line widgets,
     * the form's chart/report height for charts and report blocks, else the design height scaled
     * to the width.
     */
    protected int getStackedHeight(IFWidget widget, JSONObject item, int width) {
        if (widget.concretHeight() || widget.isPlain() && widget.getWidgetMinimumHeight() > 0) {
            return widget.getWidgetMinimumHeight();
        }
        if (widget.isChart() || widget instanceof IFReportWidget) {
            return com.fr.android.parameter.utils.IFUIHelper.getHeightShow4Form(getContext());
        }
        int designWidth = options == null ? 0 : options.optInt("width");
        int h = item == null ? 0 : item.optInt("height");
        if (h > 0 && designWidth > 0) {
            return h * width / designWidth;
        }
        int min = widget.getWidgetMinimumHeight();
        return min > 0 ? min : com.fr.android.stable.IFHelper.dip2px(getContext(), 300);
    }

    /**
     * Children one under the other (or side by side), in a scroll view when vertical; each gets
     * the full width and its stacked height (side by side: a share of the width by design width).
     */
    protected View createStackRenderer(Context context, boolean vertical) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        int gap = IFHelper.dip2px(context, 2);
        int totalDesignWidth = 0;
        for (JSONObject item : widgetItems) {
            totalDesignWidth += Math.max(item.optInt("width"), 1);
        }
        for (int i = 0; i < widgets.size(); i++) {
            IFWidget widget = widgets.get(i);
            JSONObject item = widgetItems.get(i);
            if (widget.getParent() instanceof ViewGroup) {
                ((ViewGroup) widget.getParent()).removeView(widget);
            }
            int w;
            int h;
            LinearLayout.LayoutParams lp;
            if (vertical) {
                w = layoutWidth - gap * 2;
                h = getStackedHeight(widget, item, w);
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
                lp.setMargins(gap, gap, gap, gap);
            } else {
                w = layoutWidth * Math.max(item.optInt("width"), 1) / Math.max(totalDesignWidth, 1);
                h = layoutHeight;
                lp = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            widget.setLayoutParams(lp);
            widget.setDimension(w, h, true, true);
            box.addView(widget);
        }
        if (!vertical) {
            return box;
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setFillViewport(true);
        box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroll.addView(box);
        return scroll;
    }

    /**
     * Children at their design position and size ("x", "y", "width", "height"), scaled so the
     * design width fills the layout's width.
     */
    protected View createAbsoluteRenderer(Context context) {
        FrameLayout frame = new FrameLayout(context);
        int designWidth = options == null ? 0 : options.optInt("width");
        if (designWidth <= 0) {
            for (JSONObject item : widgetItems) {
                designWidth = Math.max(designWidth, item.optInt("x") + item.optInt("width"));
            }
        }
        double scale = designWidth > 0 ? (double) layoutWidth / designWidth : 1;
        for (int i = 0; i < widgets.size(); i++) {
            IFWidget widget = widgets.get(i);
            JSONObject item = widgetItems.get(i);
            if (widget.getParent() instanceof ViewGroup) {
                ((ViewGroup) widget.getParent()).removeView(widget);
            }
            int x = (int) (item.optInt("x") * scale);
            int y = (int) (item.optInt("y") * scale);
            int w = (int) (item.optInt("width") * scale);
            int h = (int) (item.optInt("height") * scale);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            lp.leftMargin = x;
            lp.topMargin = y;
            widget.setLayoutParams(lp);
            widget.setDimension(w, h, false, true);
            frame.addView(widget);
        }
        return frame;
    }
}
