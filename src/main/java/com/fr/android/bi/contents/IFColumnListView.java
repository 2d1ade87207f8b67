/*
 * Pinned-header list view with only a context constructor and nothing added.
 */
package com.fr.android.bi.contents;

import android.content.Context;

import com.fr.android.bi.contents.PinnedHeader.IFPinnedHeaderListView;

public class IFColumnListView extends IFPinnedHeaderListView {

    public IFColumnListView(Context context) {
        super(context);
    }

}
