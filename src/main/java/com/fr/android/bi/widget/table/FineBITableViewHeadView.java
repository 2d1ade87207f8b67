/*
 * Builds a table's header as nested LinearLayouts of FineBITableViewHeadSectionView cells, taking
 * titles, widths and spans from dataSource. reloadData clears the view and passes each top column
 * (horizontal mode) or top dimension (vertical mode) to appendColumn, which recurses through
 * subcolumns. In horizontal mode each top index gets a vertical column layout with one horizontal
 * row per level. In vertical mode appendRow builds recursive "units", each with a content pane of
 * rows and a summary pane, and places each subcolumn set in a nested unit beside its parent cell.
 * dataSource must be set, and setVertical called, before reloadData.
 */
package com.fr.android.bi.widget.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fr.android.bi.utils.FineBIDefines;

public class FineBITableViewHeadView extends LinearLayout {
    /**
     * Assigned by the caller; reloadData and every size calculation read it without checking for
     * null.
     */
    public FineBITableViewDataSource dataSource;
    /**
     * False until setVertical is called, even though initialize sets the orientation to vertical.
     */
    private boolean isVertical;

    public FineBITableViewHeadView(Context context) {
        super(context);
        initialize(context);
    }

    public FineBITableViewHeadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context);
    }

    public FineBITableViewHeadView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initialize(context);
    }

    public void setVertical(boolean isVertical) {
        this.isVertical = isVertical;
        setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    private void initialize(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * In horizontal mode, subcolumns recurse with the parent's index, so they land in the same
     * column layout one row deeper. For example, a top column at index 2 with two level-1
     * subcolumns gives column layout 2 a row 0 holding the parent cell and a row 1 holding both
     * subcolumn cells side by side.
     */
    private void appendColumn(FineBITableViewColumn column, int index) {
        if (!isVertical) {
            // At most one column layout is created per call, so getChildAt(index) works only when
            // index is at most the current child count. reloadData meets this by going 0, 1, 2 and
            // so on.
            if (index + 1 > getChildCount()) {
                LinearLayout columnLayout = new LinearLayout(this.getContext());
                columnLayout.setOrientation(LinearLayout.VERTICAL);
                addView(columnLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            LinearLayout columnLayout = (LinearLayout) getChildAt(index);
            int level = column.level;
            // Likewise at most one level row is added, so levels must be reached in order from 0,
            // as the recursion from a level-0 top column does.
            if (level + 1 > columnLayout.getChildCount()) {
                LinearLayout levelLayout = new LinearLayout(getContext());
                levelLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The level-0 row takes the top column's own width and the deeper rows match that
                // width.
                if (level == 0) {
                    columnLayout.addView(
                            levelLayout, new LinearLayout.LayoutParams(dataSource.columnsWidth(column), FineBIDefines.tableEachLineHeight));
                } else {
                    columnLayout.addView(levelLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, FineBIDefines.tableEachLineHeight));
                }
            }
            LinearLayout levelLayout = (LinearLayout) columnLayout.getChildAt(level);
            FineBITableViewHeadSectionView sectionView = new
                    FineBITableViewHeadSectionView(getContext(), column.title, !isVertical);
            levelLayout.addView(sectionView, new LinearLayout.LayoutParams(dataSource.columnsWidth(column), LayoutParams.MATCH_PARENT));
            if (column.subcolumns != null) {
                for (FineBITableViewColumn subcolumn : column.subcolumns) {
                    appendColumn(subcolumn, index);
                }
            }

        } else {
            // Every top dimension goes into the first unit, and its index becomes its row number
            // there.
            if (getChildCount() == 0) {
                // 没有创建 先创建第一个
                LinearLayout unit = createTableHeadViewUnit(getContext());
                appendRow(unit, column, index, 0);
                addView(unit);
            } else {
                appendRow(getTopTableHeadViewUnit(this), column, index, 0);
            }
        }
    }

    /**
     * Counts the rows already created in the unit's content pane, which is child 0.
     */
    private int getCreatedRowCount(LinearLayout unit) {
        LinearLayout topTableHeadViewUnit = (LinearLayout) unit.getChildAt(0);
        return topTableHeadViewUnit.getChildCount();
    }

    private static LinearLayout getTopTableHeadViewUnit(LinearLayout unit) {
        return (LinearLayout) unit.getChildAt(0);
    }

    /**
     * Adds the column's cell to the row numbered row, creating that row if the content pane has
     * exactly row rows. It then builds a nested unit for any subcolumns, numbering them 0..n-1 as
     * rows at level + 1, and appends that unit to the same row to the right of the cell.
     */
    public void appendRow(LinearLayout unit, FineBITableViewColumn column, int row, int level) {
        int createdRowCount = getCreatedRowCount(unit);
        if (row + 1 > createdRowCount) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            getTopTableHeadViewUnit(unit).addView(rowLayout);
        }

        LinearLayout rowLayout = (LinearLayout) getTopTableHeadViewUnit(unit).getChildAt(row);
        LinearLayout contentView = new LinearLayout(rowLayout.getContext());
        FineBITableViewHeadSectionView headSectionView = new FineBITableViewHeadSectionView(getContext(), column.title, !isVertical);
        // The hint colour is set only when true, so the cell otherwise keeps the default black
        // title.
        if (column.hasTitleColor()) {
            headSectionView.setHasHintColor(column.hasTitleColor());
        }
        contentView.addView(headSectionView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (!column.isSummaryLine()) {
            // The height spans the column's bottom children. With a line height of 40 and 3 bottom
            // children, the cell is 120 high, level with the leaf rows of its nested unit.
            rowLayout.addView(contentView, new LinearLayout.LayoutParams(dataSource.dimensionWidthAtLevel(level), FineBIDefines.tableEachLineHeight * dataSource.dimensionBottomChildrenSizeAt(column)));
        } else {
            int width = 0;
            // A summary cell spans several dimension levels. With getSummaryTitleDeep 2 at level
            // 1, the width is dimensionWidthAtLevel(1) + dimensionWidthAtLevel(2).
            for (int i = 0; i < column.getSummaryTitleDeep(); ++i) {
                width += dataSource.dimensionWidthAtLevel(level + i);
            }
            // Index 1 is the summary pane added by createTableHeadViewUnit, so summary cells go
            // below the unit's rows rather than into a row.
            LinearLayout summaryPane = (LinearLayout) unit.getChildAt(1);
            summaryPane.addView(contentView, new LinearLayout.LayoutParams(width, FineBIDefines.tableEachLineHeight));
        }

        if (column.subcolumns != null && column.subcolumns.size() > 0) {
            LinearLayout subUnit = createTableHeadViewUnit(unit.getContext());
            for (int i = 0; i < column.subcolumns.size(); i++) {
                appendRow(subUnit, column.subcolumns.get(i), i, level + 1);
            }

            rowLayout.addView(subUnit);
        }
    }


    /**
     * top为统计列内容显示, 底部为统计列结构显示
     */
    private LinearLayout createTableHeadViewUnit(Context context) {
        // The child order matters: index 0 is the content pane and index 1 the summary pane, and
        // getCreatedRowCount, getTopTableHeadViewUnit and appendRow read them by those indices.
        LinearLayout unit = new LinearLayout(context);
        // 上面主内容, 下面统计线
        unit.setOrientation(LinearLayout.VERTICAL);

        LinearLayout contentPane = new LinearLayout(unit.getContext());
        contentPane.setOrientation(LinearLayout.VERTICAL);
        LinearLayout summaryPane = new LinearLayout(unit.getContext());
        summaryPane.setBackgroundColor(FineBIDefines.COLOR_SUMMARY_LINE);
        unit.addView(contentPane);
        unit.addView(summaryPane);
        return unit;
    }

    public void reloadData() {
        // Clearing first lets the child-count checks in appendColumn and appendRow start from
        // zero, so repeated reloads rebuild the view instead of appending to it.
        removeAllViews();
        int count = isVertical ? dataSource.dimensionTopCount() : dataSource.columnTopCount();
        for (int i = 0; i < count; i++) {
            FineBITableViewColumn column = isVertical ? dataSource.topDimensionAt(i) : dataSource.topColumnAt(i);
            appendColumn(column, i);
        }
    }


}
