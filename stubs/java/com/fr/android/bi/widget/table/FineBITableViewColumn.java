// Stand-in for the FineReport mobile SDK's FineBITableViewColumn (the SDK is not served by any registry): one header or cell of a BI table (title, sub-columns, summary line).
package com.fr.android.bi.widget.table;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FineBITableViewColumn {

    public String title = "";
    public List<FineBITableViewColumn> subcolumns;
    public int level;
    private boolean titleColor;
    private boolean summaryLine;
    private int summaryTitleDeep;

    public FineBITableViewColumn(String title) {
        this.title = title == null ? "" : title;
    }

    /**
     * Keys: "title", "subcolumns" (columns or their JSON), "summaryline", "deep", "titleColor".
     */
    public FineBITableViewColumn(JSONObject json) {
        this(json, 0);
    }

    private FineBITableViewColumn(JSONObject json, int level) {
        this.level = level;
        if (json == null) {
            return;
        }
        this.title = json.optString("title");
        this.titleColor = json.optBoolean("titleColor");
        this.summaryLine = json.optBoolean("summaryline");
        this.summaryTitleDeep = json.optInt("deep");
        Object sub = json.opt("subcolumns");
        if (sub instanceof List) {
            subcolumns = new ArrayList<FineBITableViewColumn>();
            for (Object o : (List) sub) {
                if (o instanceof FineBITableViewColumn) {
                    FineBITableViewColumn c = (FineBITableViewColumn) o;
                    c.setLevel(level + 1);
                    subcolumns.add(c);
                }
            }
        } else if (sub instanceof JSONArray) {
            subcolumns = new ArrayList<FineBITableViewColumn>();
            JSONArray array = (JSONArray) sub;
            for (int i = 0; i < array.length(); i++) {
                subcolumns.add(new FineBITableViewColumn(array.optJSONObject(i), level + 1));
            }
        }
    }

    private void setLevel(int level) {
        this.level = level;
        if (subcolumns != null) {
            for (FineBITableViewColumn c : subcolumns) {
                c.setLevel(level + 1);
            }
        }
    }

    /**
     * The title is shown in the link colour (the column drives another widget).
     */
    public boolean hasTitleColor() {
        return titleColor;
    }

    public boolean isSummaryLine() {
        return summaryLine;
    }

    /**
     * For a summary line: how many dimension columns it spans.
     */
    public int getSummaryTitleDeep() {
        return summaryTitleDeep;
    }

    /**
     * Leaf columns under this one (1 for a leaf).
     */
    public int leafCount() {
        if (subcolumns == null || subcolumns.isEmpty()) {
            return 1;
        }
        int n = 0;
        for (FineBITableViewColumn c : subcolumns) {
            n += c.leafCount();
        }
        return n;
    }
}
