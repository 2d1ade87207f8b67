/*
 * Builds a vertical block for one saved report entry: a single-line title above a list of its
 * stored data records, where tapping a record opens the report in write mode. The constructor
 * parses the JSON first, then builds the title, then the list, so the adapter is created with the
 * parsed data. The adapter holds the edit and selection state. This class passes edit toggles,
 * select-all and refreshes on to it, and reports selection changes back through
 * notifyParentSelectedStatusChanged. getSelectedInfo and getAllInfo rebuild one JSON string per
 * record, in the same shape the constructor reads.
 */
package com.fr.android.app.offline.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.android.app.IFNodeType;
import com.fr.android.base.IFEntryNode;
import com.fr.android.report.IFReportActivity;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFUIConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFTempStorageListBlock extends LinearLayout {
    private ListView itemsList;
    protected IFTempStorageGridAdapter gridAdapter;
    protected String title;
    protected String id;
    protected JSONArray dataArray;
    private final static int TEXT_HEIGHT = 35;
    private final static int PADDING = 15;
    protected TextView titleText;
    protected boolean isInEdit = false;

    public IFTempStorageListBlock(Context context, JSONObject obj) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);

        // initGrid can be overridden and is called from this constructor, so a subclass's override
        // runs before that subclass's own constructor body.
        initData(obj);

        initTitle(context);

        initGrid(context);
    }

    /**
     * optString gives an empty string for a missing key, and optJSONArray gives null when "data"
     * is absent or not an array, so dataArray can be null here; only a null obj produces an empty
     * array.
     */
    private void initData(JSONObject obj) {
        if (obj != null) {
            this.title = obj.optString("reportlet");
            this.id = obj.optString("entryid");
            this.dataArray = obj.optJSONArray("data");
        } else {
            this.dataArray = new JSONArray();
        }

    }

    private void initTitle(Context context) {
        titleText = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, TEXT_HEIGHT));
        titleText.setLayoutParams(params);
        titleText.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        // The right padding is twice the left (30 dp against 15 dp), which leaves room past the
        // ellipsized end of the text.
        titleText.setPadding(IFHelper.dip2px(context, PADDING), 0,
                IFHelper.dip2px(context, PADDING * 2), 0);
        titleText.setTextSize(17);
        titleText.setText(title);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.BOTTOM);
        this.addView(titleText);
    }

    protected void initGrid(Context context) {
        itemsList = new ListView(context) {
            // Measure with an effectively unbounded height so every item is laid out
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // MeasureSpec stores the size in its low 30 bits, so shifting MAX_VALUE right by
                // two keeps the size inside that range. With AT_MOST, the list reports its full
                // content height to the parent.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };

        // The adapter's status-change callback is forwarded to this block's hook, so a subclass
        // overriding notifyParentSelectedStatusChanged hears selection changes made inside the
        // list.
        gridAdapter = new IFTempStorageGridAdapter(context, dataArray) {
            @Override
            public void notifyParentStatusChanged() {
                super.notifyParentStatusChanged();
                IFTempStorageListBlock.this.notifyParentSelectedStatusChanged();
            }
        };
        gridAdapter.setId(id);
        itemsList.setAdapter(gridAdapter);
        itemsList.setDividerHeight(0);
        itemsList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        itemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                gotoReportlet(position);

            }
        });
        this.addView(itemsList);
    }

    /**
     * Builds an entry node from the block's title and id and sends the tapped record as the
     * "writeData" JSON string. A non-numeric id such as an empty string is logged, and the node
     * keeps its default id.
     */
    protected void gotoReportlet(int position) {
        if (dataArray == null || dataArray.length() == 0) {
            return;
        }

        String data = dataArray.optJSONObject(position).toString();
        IFEntryNode node = new IFEntryNode();
        node.setText(title);
        try {
            node.setId(Integer.parseInt(id));
        } catch (Exception e) {
            IFLogger.error("error while setting id to node in IFTempStorageListBlock.gotoReportlet(): " + e.getMessage());
        }
        node.setType(IFNodeType.CPT.toInt());
        node.setShowType(IFReportShowType.WRITE);
        Intent intent = new Intent(getContext(), IFReportActivity.class);
        intent.putExtra("node", node);
        intent.putExtra("pageTitle", title);
        intent.putExtra("writeData", data);
        getContext().startActivity(intent);

        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    /**
     * Any change of edit mode, on or off, also clears the adapter's current selection.
     */
    public void setInEdit(boolean bl) {
        isInEdit = bl;
        if (gridAdapter != null) {
            gridAdapter.setInEdit(isInEdit);
            gridAdapter.removeSelected();
        }
    }

    public void refreshBlock() {
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }

    }

    public String getReportName() {
        return title;
    }

    /**
     * Never returns null. With no adapter, the result is a fresh empty list.
     */
    public ArrayList<Integer> getSelectedIndex() {
        ArrayList<Integer> selectedArray;
        if (gridAdapter != null) {
            selectedArray = gridAdapter.getSelectedList();
        } else {
            selectedArray = new ArrayList<Integer>();
        }
        return selectedArray;
    }

    public void setSelectAll(boolean selectAll) {
        if (gridAdapter != null) {
            gridAdapter.setSelectedAll(selectAll);
        }

    }

    /**
     * Each selected index becomes its own JSON string carrying this block's reportlet and entryid
     * and a one-element data array, so indices [0, 2] give two strings. If a put fails, the partly
     * filled object is still added.
     */
    public List<String> getSelectedInfo() {
        List<String> list;
        if (gridAdapter != null) {
            List<Integer> selectedList = gridAdapter.getSelectedList();
            list = new ArrayList<String>();
            if (!selectedList.isEmpty()) {
                for (int index : selectedList) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("reportlet", title);
                        obj.put("entryid", id);
                        JSONArray array = new JSONArray();
                        array.put(dataArray.optJSONObject(index));
                        obj.put("data", array);
                    } catch (JSONException e) {
                        IFLogger.error(e.getMessage());
                    }
                    list.add(obj.toString());
                }
            }
        } else {
            list = new ArrayList<String>();
        }
        return list;
    }

    /**
     * Works like getSelectedInfo but covers every record whether selected or not, so three records
     * give three strings and an empty array gives an empty list.
     */
    public List<String> getAllInfo() {
        List<String> list = new ArrayList<String>();
        for (int index = 0; index < dataArray.length(); index++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("reportlet", title);
                obj.put("entryid", id);
                JSONArray array = new JSONArray();
                array.put(dataArray.optJSONObject(index));
                obj.put("data", array);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            list.add(obj.toString());
        }
        return list;
    }

    // Hook for subclasses; does nothing by default
    public void notifyParentSelectedStatusChanged() {
    }

    /**
     * Only the title and data are replaced. The entry id and the title view's text keep their
     * earlier values, and the adapter is handed the new array.
     */
    public void refreshData(JSONObject obj) {
        if (obj != null) {
            this.title = obj.optString("reportlet");
            this.dataArray = obj.optJSONArray("data");
        } else {
            this.dataArray = new JSONArray();
        }

        if (gridAdapter != null) {
            gridAdapter.setData(dataArray);
        }
    }

    /**
     * gridAdapter is assigned in initGrid during construction, so it is set by the time either
     * selection query can be called.
     */
    public boolean isAllItemsSelected() {
        return gridAdapter.isAllItemsSelected();
    }

    public boolean hasSomeSelected() {
        return !gridAdapter.getSelectedList().isEmpty();
    }
}
