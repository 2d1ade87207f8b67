/*
 * Shows a statistics widget as a table. loadData turns a JSON payload into corner cells,
 * row-header cells, body rows and a list of per-column text widths, passes them to the data model
 * and reloads the table view. Three layouts are handled. In mobileType 12, rows arrive as flat
 * arrays. In a single-axis table, the targets become columns. In a cross table with both X and Y
 * dimensions, the column tree comes from the payload's t node and the row tree from its l node.
 * All builders share one sizeList, which widens a column slot whenever a longer text is measured.
 */
package com.fr.android.bi.model;

import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.fr.android.bi.utils.FineBIDefines;
import com.fr.android.bi.widget.table.FineBITableView;
import com.fr.android.bi.widget.table.FineBITableViewColumn;
import com.fr.android.bi.widget.table.FineBITableViewDataModel;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础报表控件
 */
public class BIStatisticsWidgetTableViewClient extends BIStatisticsWidgetClient implements FineBITableView.FineBITableViewDelegate {
	private FineBITableView tableView;
	private FineBITableViewDataModel dataModel;
	/**
	 * Row being filled during setCrossRows and the logical row number it belongs to; loadData
	 * resets both before each cross-table build.
	 */
	private transient FineBIRowItem row;
	private transient int rowIndex;
	/**
	 * Positions of targets whose names are link targets; rebuilt on every load and read by
	 * buildRowCellList.
	 */
	private ArrayList<Integer> linkList;

	// 记录下原始的data数据，刷新时使用
	private JSONObject tmpData = null;

	/**
	 * The table fills this view, and the data model is bound to that same table so setData can
	 * drive it.
	 */
	public BIStatisticsWidgetTableViewClient(Context context, BIStatisticsWidget widgetRef) {
		super(context,widgetRef);

		tableView = new FineBITableView(context);
		tableView.delegate = this;
		addView(tableView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		dataModel = new FineBITableViewDataModel(tableView);
	}

	@Override
	public void reset() {
		super.reset();

		if (dataModel != null) {
			dataModel.reset();
		}
	}

	@Override
	public void loadData(JSONObject data) {
		super.loadData(data);

		if (data != null && data.opt("error") != null) {// 判断有没有
			// error的
			// key值，有
			// error说明数
			// 据出现异常
			return;
		}
		// 将data数据存入 tmpData中
		tmpData = data;

		// The error check above skips a null payload, so a missing payload is handled here.
		if (data == null) {
			// With no payload, the requested page is rolled back to the last page that was loaded.
			this.page = this.currentPage;
			return;
		}
		// One entry per column slot, holding the widest text measured there so far in pixels.
		ArrayList<Integer> sizeList = new ArrayList<Integer>();
		final BIStatisticsWidget w = widgetRef.get();
		try {
			// 表格的左上角的字段
			List<FineBITableViewColumn> leftCornerArray = getLeftCornerArray(sizeList);
			JSONObject d = data;
			// X、Y维度都存在时，数据取自l节点
			if (w.yDimensionsView != null && w.yDimensionsView.length() > 0 && w.xDimensionsView.length() > 0) {
				// Cross-table rows and row headers come from the l node, while getColumns below
				// still reads the column tree from the top-level payload.
				d = d.optJSONObject("l");
			}
			// 获取交叉表中的可联动的字段index
			generateLinkList();
			// 第一列的维度内容
			List<FineBITableViewColumn> columns = getDimensions(d, 0, sizeList);
			// 其余列的字段内容
			List<FineBITableViewColumn> dimensions = getColumns(data, leftCornerArray.size(), sizeList);
			// 其余行的字段内容
			List<List<FineBITableViewColumn>> rows = new ArrayList<List<FineBITableViewColumn>>();
			// Despite the names, columns holds the row-header cells and dimensions holds the
			// column headers, whose count is the number of value cells per row in the flat
			// layouts. The null check covers getColumns returning null for a mobileType 12 table
			// with one X dimension.
			if(widgetRef.get().mobileType == 12 || widgetRef.get().yDimensionsView.length() == 0 || widgetRef.get().xDimensionsView.length() == 0){
				if (dimensions != null && leftCornerArray != null) {
					setRows(d, dimensions.size(), leftCornerArray.size(), rows, sizeList);
				}
			} else {
				//针对交叉表重置初始化的数据
				row = null;
				rowIndex = 0;
				// A cross-table row has one cell per X target for every column group, so the
				// target count is passed as crossHolder and setCrossRows keeps appending groups to
				// the same row.
				setCrossRows(d, w.xTargetsView.length(), leftCornerArray.size(), rows, sizeList, false);
			}
			
			dataModel.yDimensionViewArray = w.yDimensionsView;
			dataModel.setData(dimensions, columns, leftCornerArray, rows, sizeList);

			tableView.reloadData();
		} catch (JSONException e) {
			IFLogger.error(e.getMessage());
		}
		// 将当前page赋予currentPage
		this.currentPage = this.page;
	}
	@Override
	public void reloadData(){
		if(null!=tmpData){
			// Replays the last payload that passed the error check, rebuilding every derived list
			// from scratch.
			loadData(tmpData);
		}
	}
	/**
	 * 生成交叉表中可联动的列的index
	 */
	private void generateLinkList() {
		// X targets are used when present, otherwise Y targets; the stored index is the target
		// position, the same i that buildRowCellList checks.
		this.linkList = new ArrayList<Integer>();
		// 通过子控件名找到子控件的index
		BIStatisticsWidget w = widgetRef.get();
		List<String> linkWidgets = w.getLinkTargetNames();

		JSONArray targetsView = w.xTargetsView != null && w.xTargetsView.length() > 0 ? w.xTargetsView : w.yTargetsView;
		for(int i = 0; targetsView != null && i < targetsView.length(); i++) {
			String name = targetsView.optString(i);
			if (linkWidgets.contains(name)) {
				this.linkList.add(i);
			}
		}
	}
	/**
	 * Walks the row tree depth-first. Each named node starts a new logical row by incrementing
	 * rowIndex, and each leaf with an s array contributes crossHolder cells to the current row.
	 * For example, with 2 targets and 2 column groups, one row collects 4 cells from two leaves.
	 */
	private void setCrossRows(JSONObject data, int crossHolder, int leftCornerArrayLength, 
			List<List<FineBITableViewColumn>> rows, List<Integer> sizeList, boolean isCrossSum) {
		// 最终数据节点
		JSONArray crossChildren = data.optJSONArray("c");
		if (crossChildren == null || crossChildren.length() == 0) {
			Object s = data.opt("s");
			if (s instanceof JSONObject) {
				//最后一级也有筛选值多为汇总值
				if (data.optString("n", null) != null) {
					rowIndex += 1;
				}
				JSONArray childrens = ((JSONObject) s).optJSONArray("c");
				if (childrens != null) {
					for (int i = 0; i < childrens.length(); i++) {
						setCrossRows(childrens.optJSONObject(i), crossHolder, leftCornerArrayLength, rows, sizeList, isCrossSum);
					}
				}
			} else {
			// The width slot continues after the cells already in this row, so with 1 corner
			// column and 2 targets, the second group starts at slot 3.
			List<FineBITableViewColumn> columns = buildRowCellList(data, crossHolder, (row != null && row.rowIndex == rowIndex ? row.list.size() : 0 ) + leftCornerArrayLength, sizeList, isCrossSum);
			//判断同一行,row.list解决跨越多行的问题
			if (row != null && row.rowIndex == rowIndex) {
				row.list.addAll(columns);
			} else {
				row = new FineBIRowItem();
				row.list.addAll(columns);
				row.rowIndex = rowIndex;
				rows.add(row.list);
			}
				
			}
		} else {
			//带名称的节点开始新的一行
			if (data.optString("n", null) != null) {
				rowIndex += 1;
			}
			for (int i = 0; i < crossChildren.length(); i++) {
				setCrossRows(crossChildren.optJSONObject(i), crossHolder, leftCornerArrayLength, rows, sizeList, isCrossSum);
			}
			//如果有汇总项（最终节点为一个以上），自动补充行数
			JSONObject jo = data.optJSONObject("s");
			int childLen = data.optJSONArray("c").length();
			// A summary row is added only when the node has more than one child and its s object
			// has children of its own; it gets a new rowIndex and is built with isCrossSum true so
			// its cells are flagged as summary.
			if (jo != null && jo.optJSONArray("c") != null && childLen > 1) {
				rowIndex += 1;
				setCrossRows(jo, crossHolder, leftCornerArrayLength, rows, sizeList, true);
			}
			
		}
	}
	
	private void setRows(JSONObject data, int crossHolder, int leftCornerArrayLength,
			List<List<FineBITableViewColumn>> rows, List<Integer> sizeList){
		JSONArray crossChildren = data.optJSONArray("c");
		// Each mobileType 12 row is an array whose index 0 is the row header, so value cells use
		// width slots 1 onward.
		if (widgetRef.get().mobileType == 12) {
			for (int i = 0; crossChildren != null && i < crossChildren.length(); i++) {
				JSONArray childrens = crossChildren.optJSONArray(i);
				if (childrens != null && childrens.length() > 1) {
					List<FineBITableViewColumn> itemRow = new ArrayList<>();
					//注意此处从1开始，每行的第一个值（index = 0）是维度值
					for (int ii = 1; ii < childrens.length(); ii++) {
						Object o = childrens.opt(ii);
						dealWithStringSizeItem(o, ii, sizeList);
						itemRow.add(new FineBITableViewColumn(o.toString()));
					}
					rows.add(itemRow);
				}
			}
		} else if (crossChildren == null || crossChildren.length() == 0) {
			List<FineBITableViewColumn> columns = buildRowCellList(data, crossHolder, leftCornerArrayLength, sizeList, false);
			rows.add(columns);
		} else {
			for (int i = 0; i < crossChildren.length(); i++) {
				setRows(crossChildren.optJSONObject(i), crossHolder, leftCornerArrayLength, rows, sizeList);
			}
			//如果有汇总项（最终节点为一个以上），自动补充行数
			JSONArray jo = data.optJSONArray("s");
			int childLen = data.optJSONArray("c").length();
			// After its children, a parent adds a summary row built from its own s array, but only
			// when it has more than one child.
			if (jo != null && childLen > 1) {
				List<FineBITableViewColumn> columns = buildRowCellList(data, crossHolder, leftCornerArrayLength, sizeList, true);
				rows.add(columns);
			}
			
		}
	}
	
	/**
	 * Builds crossHolder cells from the node's s array in target order. Each value is formatted by
	 * the target at view index i, and its width is recorded at slot leftCornerArrayLength + i.
	 */
	private List<FineBITableViewColumn> buildRowCellList(JSONObject data, int crossHolder, int leftCornerArrayLength, 
			List<Integer> sizeList, boolean isCrossSummary) {
		List<FineBITableViewColumn> columns = new ArrayList<>();
		//汇总项指标处理
		JSONArray ss = data.optJSONArray("s");
		for(int i = 0; i < crossHolder; i++) {
			Object _s = ss.opt(i);
			BIStatisticsTarget target = widgetRef.get().getTargetAtViewIndex(i, 2);
			String str = target.parseValue(_s);
			int imageType = target.getIconType();
			JSONObject column = new JSONObject();
			try {
				column.put("title",str);
				column.put("summaryline", isCrossSummary);
				//判断linkList中是否存在此项，true为存在，标颜色字段titleColor
				if (linkList != null && linkList.contains(i)) {
					column.put("titleColor", true);
				}
				//判断有无图标，如果有则添加图标字段
				if(imageType != 0){
					column.put("icon", imageType);
					// The icon sub-type is chosen from the raw value's string form, not from the
					// formatted title.
					column.put("iconSubType", target.getValueIconSubType(_s.toString()));
				}
			} catch (JSONException e) {
				IFLogger.error(e.getMessage());
			}
			dealWithStringSizeItem(str, leftCornerArrayLength + i, sizeList);
			columns.add(new FineBITableViewColumn(column));
		}
		return columns;
	}

	private List<FineBITableViewColumn> getLeftCornerArray(List<Integer> sizeList) {
		BIStatisticsWidget w = widgetRef.get();
		List<FineBITableViewColumn> leftCornerArray = new ArrayList<FineBITableViewColumn>();
		// mobileType 12 puts only the first X dimension in the corner; getColumns turns the
		// remaining ones into headers.
		if (w.mobileType == 12) {
			//交叉表的表头处理
			if (w.xDimensionsView.length() > 0){
				String o = w.xDimensionsView.optString(0);
				dealWithStringSizeItem(o, 0, sizeList);
				leftCornerArray.add(new FineBITableViewColumn(o));
			}

		} else {
			// 判断左上角X轴的筛选值长度
			if (w.xDimensionsView.length() > 0) {
				JSONArray axis = w.xDimensionsView;
				for (int i = 0; i < axis.length(); i++) {
		            // Labels are prefixed with X or Y. Both loops record width at slot i, so the
		            // i-th X label and the i-th Y label share one slot.
		            String str = "X" + axis.optString(i);
		            dealWithStringSizeItem(str, i, sizeList);
					leftCornerArray.add(new FineBITableViewColumn(str));

				}
			}
			// 判断左上角Y轴的筛选值长度
			if (w.yDimensionsView.length() > 0) {
				JSONArray axis = w.yDimensionsView;
				for (int i = 0; i < axis.length(); i++) {
					String str = "Y" + axis.optString(i);
		            dealWithStringSizeItem(str, i, sizeList);
					leftCornerArray.add(new FineBITableViewColumn(str));
				}
			}
		}
		return leftCornerArray;
	}

    // 记录每列所需的最大文字宽度
    private void dealWithStringSizeItem(Object o, int index, List<Integer> sizeList) {

        String loadString = o.toString();
        Rect boundsRect = new Rect();

        // Widths come from the shared font paint, so they follow whatever text size that paint is
        // set to.
        FineBIDefines.fontPaint.getTextBounds(loadString, 0, loadString.length(), boundsRect);

        int width = boundsRect.width();

        // Appends when the list has no entry at index yet, otherwise keeps the larger width. For
        // example, [40] with index 0 and width 55 becomes [55]; then index 1 with width 30 gives
        // [55, 30].
        if (sizeList.size() <= index) {
            sizeList.add(width);
        } else if (sizeList.get(index) < width) {
            sizeList.set(index, width);
        }
    }

	/**
	 * Returns null when the node has no children. Otherwise it builds one cell per named child,
	 * nests that child's own children one level deeper as subcolumns, and records the text width
	 * at slot deep.
	 */
	private List<FineBITableViewColumn> getDimensions(JSONObject data, int deep, List<Integer> sizeList) throws JSONException {
		JSONArray array = data.optJSONArray("c");
		if (array == null || array.length() == 0) {
			return null;
		}
		BIStatisticsWidget w = widgetRef.get();

		List<FineBITableViewColumn> list = new ArrayList<FineBITableViewColumn>();
		if (w.mobileType != 12) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject d = array.optJSONObject(i);
				String i_n = d.optString("n", null);
				if (i_n == null) {
					// Children are read only up to the first one without a name.
					break;
				}
				JSONObject json = buildDimensionCellJSON(i_n, false, deep, sizeList);

				List<FineBITableViewColumn> cs = getDimensions(d, deep + 1, sizeList);
				if (cs != null && !cs.isEmpty()) {
					json.put("subcolumns", cs);
				}

				list.add(new FineBITableViewColumn(json));
			}
			if (list.size() > 1) {// 添加一个汇总
				JSONObject json = buildDimensionCellJSON("汇总", true, deep, sizeList);
				list.add(new FineBITableViewColumn(json));
			}
		} else {
		    for (int i = 0; i < array.length(); i++) {
		        // Only the first element of each row array, the row header, is taken here.
		        JSONArray a = array.optJSONArray(i);
		        if (a != null && a.length() > 0) {
		            Object x = a.opt(0);
                    dealWithStringSizeItem(x, 0, sizeList);
                    list.add(new FineBITableViewColumn(x.toString()));
		        }
		    }
		    return list;
		}
		return list;
	}

	private JSONObject buildDimensionCellJSON(String i_n, boolean isSummary, int deep, List<Integer> sizeList) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("title", i_n);
		json.put("summaryline", isSummary);
		if(isSummary){
		    // deep stores how many slots lie from this level to the last one measured so far; for
		    // example, three slots at depth 1 give 2.
		    json.put("deep", sizeList.size() - deep);
		}
		dealWithStringSizeItem(i_n, deep, sizeList);
    return json;
	}

	private List<FineBITableViewColumn> getColumns(JSONObject d, int leftCornerArraySize, List<Integer> sizeList) throws JSONException {
		BIStatisticsWidget w = widgetRef.get();
		if (w.mobileType == 12) {
			// Headers start at the second X dimension because the first is already in the corner,
			// and each uses the slot after the corner columns; null is returned when there is only
			// one X dimension.
			if (w.xDimensionsView.length() > 1) {
				List<FineBITableViewColumn> columns = new ArrayList<FineBITableViewColumn>();
				// 交叉表就从1开始，原因是表头已经有筛选值了,从第二列开始
				for (int i = 1; i < w.xDimensionsView.length(); i++) {
					String str = w.xDimensionsView.optString(i);
					dealWithStringSizeItem(str, leftCornerArraySize + i - 1, sizeList);
					FineBITableViewColumn column = new FineBITableViewColumn(str);
					columns.add(column);
				}
				return columns;
			}
			return null;
		}

		List<String> linkWidgets = w.getLinkTargetNames();

		if (w.yDimensionsView.length() == 0 || w.xDimensionsView.length() == 0) {
			// Single-axis tables use target names as headers, placed in the slots right after the
			// corner columns.
			JSONArray targetsView = w.xTargetsView.length() > 0 ? w.xTargetsView
					: w.yTargetsView;
			List<FineBITableViewColumn> columns = new ArrayList<FineBITableViewColumn>(targetsView.length());
			for (int i = 0; i < targetsView.length(); i++) {
				String str = targetsView.optString(i);
				JSONObject json = new JSONObject();
				json.put("title", str);

				dealWithStringSizeItem(str, leftCornerArraySize + i, sizeList);

				FineBITableViewColumn column = new FineBITableViewColumn(json);
				columns.add(column);
			}
			return columns;
		} else {
	        // Cross tables read the column tree from t.c, where nested groups become subcolumns.
	        JSONArray children = d.optJSONObject("t").optJSONArray("c");

			List<FineBITableViewColumn> columns = new ArrayList<FineBITableViewColumn>(children.length());
            // A shared counter across the recursion, so each leaf column, taken left to right,
            // gets the next width slot.
            AtomicInteger indexRef = new AtomicInteger(leftCornerArraySize);

			for (int i = 0; i < children.length(); i++) {
				JSONObject object = children.optJSONObject(i);

				columns.add(new FineBITableViewColumn(recurseAndCreateColumnInfor(object, linkWidgets, indexRef, sizeList)));
			}
			return columns;
		}
	}

    private JSONObject recurseAndCreateColumnInfor(JSONObject object, List<String> linkWidgets,
                                                   AtomicInteger indexRef, List<Integer> sizeList) throws JSONException {
        JSONObject json = new JSONObject();
        String str = object.optString("n");
        json.put("title", str);

        JSONArray array = object.optJSONArray("c");
        if (array != null && array.length() > 0) {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                arr.put(recurseAndCreateColumnInfor(array.optJSONObject(i), linkWidgets, indexRef, sizeList));
            }

            json.put("subcolumns", arr);
        } else {
            // Only leaf headers are marked as links and measured; group headers take no width
            // slot.
            if (linkWidgets.contains(str)) {
                json.put("titleColor", true);
            }

            dealWithStringSizeItem(str, indexRef.get(), sizeList);

            indexRef.incrementAndGet();
        }

        return json;
    }

	@Override
	public void onCellClicked(String title, JSONArray uv) {
		// Both a title and values are required. The widget resolves which sub-widgets link to
		// them, and that list is passed to the widget's delegate.
		if (title != null && uv != null) {
			BIStatisticsWidget w = widgetRef.get();
			List<BIStatisticsWidget> widgets = w.linkSubWidgetsByName(title, uv);
			w.widgetDelegate.widgetLink(w, widgets);
		}
	}

	/**
	 * Cells of one logical table row during a cross-table build, tagged with the rowIndex they
	 * were collected under.
	 */
	private class FineBIRowItem {
		public int rowIndex;
		public List<FineBITableViewColumn> list = new ArrayList<FineBITableViewColumn>();
	}
}
