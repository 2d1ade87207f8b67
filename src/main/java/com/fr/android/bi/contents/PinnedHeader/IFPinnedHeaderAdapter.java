package com.fr.android.bi.contents.PinnedHeader;

import android.view.View;

public interface IFPinnedHeaderAdapter {

    /**
     * This method controls when the header/footer is gone, visible or pushed.
     *
     * @param position Current position in ListView
     * @return PINNED_HEADER_GONE, PINNED_HEADER_VISIBLE or PINNED_HEADER_PUSHED_UP
     */
    int getPinnedHeaderState(int position, int level);

    /**
     * Footer counterpart of getPinnedHeaderState; callers compare the result against the
     * PINNED_FOOTER_* constants.
     */
    int getPinnedFooterState(int position, int level);

    /**
     *@return Initial top of the header at this level
     */

    int getHeaderInitialTop(int level);

    /**
     * Receives the list height as bottom and returns where this level's footer sits when not
     * pushed.
     */
    int getFooterInitialBottom(int level, int bottom);

    /**
     * Set header view fields with up to date values
     *
     * @param header View
     * @param position ListView position
     */
    void configurePinnedHeader(View header, int position, int level);

    void configurePinnedFooter(View footer, int position, int level);

    void setHeaderOffset(View header, int x, int y, int level);

    void setFooterOffset(View header, int x, int y, int level);

    /**
     * Header and footer states share one int space, so footer values start at 3 and never collide
     * with header ones.
     */
    int PINNED_HEADER_GONE = 0;
    int PINNED_HEADER_VISIBLE = 1;
    int PINNED_HEADER_PUSHED_UP = 2;
    int PINNED_FOOTER_GONE = 3;
    int PINNED_FOOTER_VISIBLE = 4;
    int PINNED_FOOTER_PUSHED_UP = 5;
}
