/*
 * Fills the table's top-left corner with header cells taken from dataSource's leftCorner entries.
 * Titles beginning with "Y" each become a full-width row, stacked first, with the "Y" removed.
 * Titles beginning with "X", which lose the "X", and titles with no such prefix go side by side
 * into one final horizontal row. leftCornerHeight is shared equally among these rows.
 */
package com.fr.android.bi.widget.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FineBITableViewLeftCornerView extends LinearLayout {
	public FineBITableViewDataSource dataSource;

	public FineBITableViewLeftCornerView(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
	}

	public FineBITableViewLeftCornerView(Context context) {
		super(context);
	}

	public FineBITableViewLeftCornerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public void reloadData() {
		setOrientation(LinearLayout.VERTICAL);
		removeAllViews();
		int leftCornerCount = dataSource.leftCornerCount();
		List<FineBITableViewColumn> listTitle = new ArrayList<FineBITableViewColumn>();
		List<FineBITableViewColumn> listTitle1 = new ArrayList<FineBITableViewColumn>();
		for (int i = 0; i < leftCornerCount; i++) {
			FineBITableViewColumn cornerColumn = dataSource.leftCornerAt(i);
			// Only the first character is checked and removed; the lists hold new columns that
			// carry just the title.
			if (cornerColumn.title.startsWith("X")) {
				String str = cornerColumn.title.substring(1);
				listTitle.add(new FineBITableViewColumn(str));
			} else if (cornerColumn.title.startsWith("Y")) {
				String str = cornerColumn.title.substring(1);
				listTitle1.add(new FineBITableViewColumn(str));
			} else {
				listTitle.add(new FineBITableViewColumn(cornerColumn.title));
			}
		}

		// The horizontal row counts as one more row. For example, two "Y" entries and one "X"
		// entry give rowCount 3, and each row is leftCornerHeight / 3 high, using integer
		// division. With no entries at all, both loops below are skipped, so a rowCount of 0 is
		// never divided by.
		int horizontalCount = listTitle.size();
		int rowCount = listTitle1.size();
		if (horizontalCount > 0) {
			rowCount++;
		}

		for (int i = 0; i < listTitle1.size(); i++) {
			FineBITableViewColumn verticalColumn = listTitle1.get(i);
			addView(
					new FineBITableViewHeadSectionView(getContext(),
							verticalColumn.title, true),
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dataSource
							.leftCornerHeight() / rowCount));
		}

		if (horizontalCount > 0) {
			LinearLayout horiView = new LinearLayout(getContext());
			addView(horiView, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
					dataSource.leftCornerHeight() / rowCount));
			horiView.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < horizontalCount; i++) {
				FineBITableViewColumn horizontalColumn = listTitle.get(i);
				// Cell i takes the width of dimension level i, so the corner cells line up with
				// the dimension columns beside them.
				horiView.addView(new FineBITableViewHeadSectionView(getContext(),
						horizontalColumn.title, true), new LinearLayout.LayoutParams(
						dataSource.dimensionWidthAtLevel(i), LayoutParams.MATCH_PARENT));
			}

		}

	}

}
