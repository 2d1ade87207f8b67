// Stand-in for the FineReport mobile SDK's RefreshGridView (the SDK is not served by any registry): the grid of offline entries on a pad.
package com.fr.android.ui;

import android.content.Context;
import android.widget.GridView;

public class RefreshGridView extends GridView {

    public RefreshGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
