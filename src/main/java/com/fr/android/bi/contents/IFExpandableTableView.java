/*
 * Relative layout filled by one expandable column view built from columnData.
 */
package com.fr.android.bi.contents;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class IFExpandableTableView extends RelativeLayout {

    private IFExpandableTableColumnView ifExpandableTableColumnView;

    private JSONObject columnData;


    public IFExpandableTableView(Context context, JSONObject data) {
        super(context);
        // initData runs first because initLayout hands columnData to the column view.
        initData(data);
        initLayout();
    }

    private void initLayout() {
        ifExpandableTableColumnView = new IFExpandableTableColumnView(getContext(), columnData);
        ifExpandableTableColumnView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(ifExpandableTableColumnView);
    }

    private void initData(JSONObject data) {
    }
}
