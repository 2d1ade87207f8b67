// Stand-in for the FineReport mobile SDK's FineBITableView (the SDK is not served by any registry): a BI table: corner, column heads, row heads and the value cells, scrolling both ways.
package com.fr.android.bi.widget.table;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fr.android.bi.utils.FineBIDefines;

import org.json.JSONArray;

import java.util.List;

public class FineBITableView extends LinearLayout {

    /**
     * Hears taps on the value cells.
     */
    public interface FineBITableViewDelegate {
        void onCellClicked(String title, JSONArray uv);
    }

    public FineBITableViewDelegate delegate;

    private FineBITableViewDataModel dataModel;
    private final LinearLayout content;

    public FineBITableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ScrollView vertical = new ScrollView(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        horizontal.addView(content);
        vertical.addView(horizontal);
        addView(vertical, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setDataModel(FineBITableViewDataModel dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Builds the table again from the data model.
     */
    public void reloadData() {
        content.removeAllViews();
        if (dataModel == null) {
            return;
        }
        LinearLayout head = new LinearLayout(getContext());
        FineBITableViewLeftCornerView corner = new FineBITableViewLeftCornerView(getContext());
        corner.dataSource = dataModel;
        corner.reloadData();
        head.addView(corner);
        FineBITableViewHeadView columns = new FineBITableViewHeadView(getContext());
        columns.dataSource = dataModel;
        columns.setVertical(false);
        columns.reloadData();
        head.addView(columns);
        content.addView(head);
        LinearLayout body = new LinearLayout(getContext());
        FineBITableViewHeadView dimensions = new FineBITableViewHeadView(getContext());
        dimensions.dataSource = dataModel;
        dimensions.setVertical(true);
        dimensions.reloadData();
        body.addView(dimensions);
        LinearLayout cells = new LinearLayout(getContext());
        cells.setOrientation(VERTICAL);
        int first = dataModel.leftCornerCount();
        List<List<FineBITableViewColumn>> rows = dataModel.getRows();
        for (int r = 0; r < rows.size(); r++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setBackgroundColor(r % 2 == 0 ? Color.WHITE : FineBIDefines.COLOR_NUMBER_LINE);
            List<FineBITableViewColumn> row = rows.get(r);
            for (int c = 0; c < row.size(); c++) {
                final FineBITableViewColumn cell = row.get(c);
                TextView text = new TextView(getContext());
                text.setText(cell.title);
                text.setGravity(Gravity.CENTER);
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onCellClicked(cell.title, new JSONArray());
                        }
                    }
                });
                line.addView(text, new LayoutParams(dataModel.widthAt(first + c), FineBIDefines.tableEachLineHeight));
            }
            cells.addView(line);
        }
        body.addView(cells);
        content.addView(body);
    }
}
