// Stand-in for the FineReport mobile SDK's FineBITableViewDataModel (the SDK is not served by any registry): the data of a BI table (headers, dimensions, rows) and the widths it is drawn with.
package com.fr.android.bi.widget.table;

import com.fr.android.bi.utils.FineBIDefines;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class FineBITableViewDataModel implements FineBITableViewDataSource {

    /**
     * Padding added to each column's widest text.
     */
    private static final int COLUMN_PADDING = 24;

    public JSONArray yDimensionViewArray;

    private final FineBITableView tableView;
    private List<FineBITableViewColumn> columns = new ArrayList<FineBITableViewColumn>();
    private List<FineBITableViewColumn> dimensions = new ArrayList<FineBITableViewColumn>();
    private List<FineBITableViewColumn> leftCorner = new ArrayList<FineBITableViewColumn>();
    private List<List<FineBITableViewColumn>> rows = new ArrayList<List<FineBITableViewColumn>>();
    private List<Integer> sizes = new ArrayList<Integer>();

    public FineBITableViewDataModel(FineBITableView tableView) {
        this.tableView = tableView;
        tableView.setDataModel(this);
    }

    public void reset() {
        columns = new ArrayList<FineBITableViewColumn>();
        dimensions = new ArrayList<FineBITableViewColumn>();
        leftCorner = new ArrayList<FineBITableViewColumn>();
        rows = new ArrayList<List<FineBITableViewColumn>>();
        sizes = new ArrayList<Integer>();
    }

    /**
     * columns: the value columns' headers; dimensions: the row headers (first columns);
     * leftCorner: the corner titles; rows: the cells; sizes: the widest text of each column.
     */
    public void setData(List<FineBITableViewColumn> columns, List<FineBITableViewColumn> dimensions,
                        List<FineBITableViewColumn> leftCorner, List<List<FineBITableViewColumn>> rows, ArrayList<Integer> sizes) {
        this.columns = columns == null ? new ArrayList<FineBITableViewColumn>() : columns;
        this.dimensions = dimensions == null ? new ArrayList<FineBITableViewColumn>() : dimensions;
        this.leftCorner = leftCorner == null ? new ArrayList<FineBITableViewColumn>() : leftCorner;
        this.rows = rows == null ? new ArrayList<List<FineBITableViewColumn>>() : rows;
        this.sizes = sizes == null ? new ArrayList<Integer>() : sizes;
    }

    public List<List<FineBITableViewColumn>> getRows() {
        return rows;
    }

    /**
     * Width of the text column at index (its widest text plus padding).
     */
    public int widthAt(int index) {
        int w = index < sizes.size() ? sizes.get(index) : 0;
        return Math.max(w, FineBIDefines.tableEachLineHeight) + COLUMN_PADDING;
    }

    @Override
    public int dimensionWidthAtLevel(int level) {
        return widthAt(level);
    }

    @Override
    public int columnsWidth(FineBITableViewColumn column) {
        int start = leftCorner.size();
        int index = 0;
        for (FineBITableViewColumn c : columns) {
            if (c == column) {
                break;
            }
            index += c.leafCount();
        }
        int w = 0;
        for (int i = 0; i < column.leafCount(); i++) {
            w += widthAt(start + index + i);
        }
        return w;
    }

    @Override
    public int leftCornerHeight() {
        int depth = 1;
        for (FineBITableViewColumn c : columns) {
            depth = Math.max(depth, depthOf(c));
        }
        return depth * FineBIDefines.tableEachLineHeight;
    }

    private int depthOf(FineBITableViewColumn c) {
        int d = 1;
        if (c.subcolumns != null) {
            for (FineBITableViewColumn s : c.subcolumns) {
                d = Math.max(d, 1 + depthOf(s));
            }
        }
        return d;
    }

    @Override
    public int columnTopCount() {
        return columns.size();
    }

    @Override
    public int dimensionBottomChildrenSizeAt(FineBITableViewColumn column) {
        return column.leafCount();
    }

    @Override
    public int dimensionTopCount() {
        return dimensions.size();
    }

    @Override
    public FineBITableViewColumn leftCornerAt(int index) {
        return leftCorner.get(index);
    }

    @Override
    public int leftCornerCount() {
        return leftCorner.size();
    }

    @Override
    public FineBITableViewColumn topColumnAt(int index) {
        return columns.get(index);
    }

    @Override
    public FineBITableViewColumn topDimensionAt(int index) {
        return dimensions.get(index);
    }
}
