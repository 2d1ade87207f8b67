/*
 * Stacks a fixed-height header above a field list: the header shows a preview image with an order
 * button at its bottom-right, and the list is a drag-sort view of the options' "fieldInfo" array.
 * The button toggles the list's drag mode and swaps its two icons, so the ordering icon shows
 * exactly when dragging is on. The constructor creates the views, then arranges them, then wires
 * the button, in that order because each step uses what the one before built.
 */
package com.fr.android.bi.contents;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fr.android.parameter.ui.uitools.IFDragSortListView;
import com.fr.android.parameter.ui.uitools.IFDragSortListViewAdapter;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONObject;

public class IFReportSettingUI extends LinearLayout {

    private JSONObject options;

    private ImageView previewImage;

    private LinearLayout orderButton;

    private IFDragSortListView fieldView;

    private ImageView orderIcon;
    private ImageView orderingIcon;

    public IFReportSettingUI(Context context, JSONObject options) {
        super(context);
        this.options = options;
        initWidget(context);
        initLayout(context);
        initClickListener();
    }

    private void initWidget(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        previewImage = new ImageView(context);
        previewImage.setBackgroundColor(Color.WHITE);
        // RelativeLayout parameters, because the preview sits inside the RelativeLayout header
        // built in initLayout.
        previewImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        previewImage.setImageResource(IFResourceUtil.getDrawableId(getContext(), "fr_preview_bar"));
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
        orderButton = new LinearLayout(context);
        orderButton.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams orderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        orderParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        orderParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        orderButton.setLayoutParams(orderParams);
        orderIcon = new ImageView(context);
        orderIcon.setImageResource(IFResourceUtil.getDrawableId(context, "fr_icon_order"));
        orderIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The list starts outside drag mode, so the plain order icon starts visible and the
        // ordering icon hidden.
        orderIcon.setVisibility(View.VISIBLE);

        orderingIcon = new ImageView(context);
        orderingIcon.setImageResource(IFResourceUtil.getDrawableId(context, "fr_icon_ordering"));
        orderingIcon.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        orderingIcon.setVisibility(View.GONE);

        fieldView  = new IFDragSortListView(getContext());
        fieldView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // optJSONArray gives null when "fieldInfo" is missing or not an array.
        IFDragSortListViewAdapter adapter =  new IFDragSortListViewAdapter(getContext(), options.optJSONArray("fieldInfo"));
        fieldView.setPinnedHeaderView(adapter.getPinnedHeaderFooterView());
        fieldView.setAdapter(adapter);
        fieldView.setLevel(0);
        // The adapter also serves as the list's scroll and click listener.
        fieldView.setOnScrollListener(adapter);
        fieldView.setOnItemClickListener(adapter);
        fieldView.setDragMode(false);
    }

    private void initLayout(Context context){

        setBackgroundColor(Color.WHITE);
        RelativeLayout head = new RelativeLayout(context);
        // 104 dp tall with 13 dp side and 8 dp top and bottom padding, converted to pixels for
        // this device.
        head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 104)));
        int lr = IFHelper.dip2px(context, 13);
        int tb = IFHelper.dip2px(context, 8);
        head.setPadding(lr, tb, lr, tb);
        orderButton.addView(orderIcon);
        orderButton.addView(orderingIcon);
        // The preview is added before the button so the button is drawn over it.
        head.addView(previewImage);
        head.addView(orderButton);
        addView(head);
        addView(fieldView);
    }

    private void initClickListener() {
        orderButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current drag mode decides which way the toggle goes, keeping the icons in
                // step with it.
                if (fieldView.isInDragMode()) {
                    fieldView.setDragMode(false);
                    orderIcon.setVisibility(View.VISIBLE);
                    orderingIcon.setVisibility(View.GONE);
                } else {
                    fieldView.setDragMode(true);
                    orderIcon.setVisibility(View.GONE);
                    orderingIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
