/*
 * Temp-storage list row that reuses the parent collection item's check box, cover and text views,
 * and lays the title beside a right-aligned error mark that setError shows or hides.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.fr.android.app.offline.widget.IFNoticeIcon;
import com.fr.android.stable.IFHelper;

public class IFContentsTempStorageItem extends IFContentsCollectionItem {

    private static final int ITEM_SIZE = 50;

    private static final int TEXT_WIDTH = 200;

    private LinearLayout errorLayout;

    private IFNoticeIcon errorMark;

    private LinearLayout holderLayout;

    public IFContentsTempStorageItem(Context context) {
        super(context);
    }

    /**
     * Builds the extra containers after the parent's views exist: holderLayout goes inside the
     * text column, and errorLayout pushes the 50dp-wide mark to its right edge.
     */
    protected void initViewContent() {
        super.initViewContent();

        holderLayout = new LinearLayout(getContext());
        holderLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorLayout = new LinearLayout(getContext());
        errorLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorLayout.setGravity(Gravity.RIGHT);
        errorMark = new IFNoticeIcon(getContext());
        errorMark.setLayoutParams(new LayoutParams(IFHelper.dip2px(getContext(), ITEM_SIZE), LayoutParams.MATCH_PARENT));

    }

    protected void initViewLayout() {
        checkBoxLayout.addView(checkBox);
        addView(checkBoxLayout);

        coverLayout.addView(coverView);
        addView(coverLayout);

        textLayout.addView(lineView);
        // A fixed 200dp title width leaves the rest of holderLayout to errorLayout, so the mark
        // stays at the right whatever the title.
        textView.setLayoutParams(new LayoutParams(IFHelper.dip2px(getContext(), TEXT_WIDTH), LayoutParams.MATCH_PARENT));
        textView.setPadding(0, 0, 0, 0);
        holderLayout.addView(textView);
        errorLayout.addView(errorMark);
        holderLayout.addView(errorLayout);
        textLayout.addView(holderLayout);
        addView(textLayout);
    }

    public void setError(boolean isShow) {
        // Does nothing if the mark has not been built yet.
        if (errorMark != null) {
            if (isShow) {
                errorMark.setVisible();
            } else {
                errorMark.setInvisible();
            }
        }
    }
}
