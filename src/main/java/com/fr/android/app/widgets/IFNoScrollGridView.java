/*
 * A GridView that measures to the full height of its content instead of scrolling, for use inside
 * another scrolling container.
 */
package com.fr.android.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class IFNoScrollGridView extends GridView {

	public IFNoScrollGridView(Context context,AttributeSet attrs){
		super(context, attrs);
	}
	public IFNoScrollGridView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the mode bits, so AT_MOST
		// lets the grid take every row's height.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
