/*
 * Tablet variant of the saved-entry block that replaces the single-column list with a three-column
 * grid. It keeps the base class's title, JSON parsing, selection handling and navigation. The base
 * constructor calls this initGrid before this class's constructor body runs. Because itemsGrid has
 * no field initializer, the grid assigned there is not reset afterwards.
 */
package com.fr.android.app.offline.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.fr.android.stable.IFHelper;
import com.fr.android.ui.RefreshGridView;

import org.json.JSONObject;

public class IFTempStorageListBlock4Pad extends IFTempStorageListBlock {
    private RefreshGridView itemsGrid;

    public static final int MARGIN = 10;
    public static final int SPACING = 5;

    public IFTempStorageListBlock4Pad(Context context,
                                      JSONObject obj) {
        super(context, obj);

    }

    @Override
    protected void initGrid(Context context) {
        itemsGrid = new RefreshGridView(context) {
            // Measure with an effectively unbounded height so every item is laid out
            @Override
            protected void onMeasure(int widthMeasureSpec,
                                     int heightMeasureSpec) {
                // The same unbounded AT_MOST measurement as the base list, so the grid reports the
                // height of all its rows.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };

        // Forwards adapter status changes to the block's hook, just as the base list's adapter
        // does.
        gridAdapter = new IFTempStorageGridAdapter(context, dataArray) {
            @Override
            public void notifyParentStatusChanged() {
                super.notifyParentStatusChanged();
                IFTempStorageListBlock4Pad.this.notifyParentSelectedStatusChanged();
            }
        };
        gridAdapter.setId(id);
        itemsGrid.setAdapter(gridAdapter);
        // Three columns with 5 dp between cells, both horizontally and vertically.
        itemsGrid.setNumColumns(3);
        itemsGrid.setHorizontalSpacing(IFHelper.dip2px(context, SPACING));
        itemsGrid.setVerticalSpacing(IFHelper.dip2px(context, SPACING));
        // A 10 dp margin is applied on all four sides, and the grid fills the block's width and
        // height.
        int marginOfGridView = IFHelper.dip2px(context, MARGIN);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(marginOfGridView, marginOfGridView, marginOfGridView,
                marginOfGridView);
        itemsGrid.setLayoutParams(layoutParams);

        itemsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Reuses the inherited navigation, so a grid cell's position is the same index
                // into dataArray.
                gotoReportlet(position);

            }
        });
        this.addView(itemsGrid);
    }
}
