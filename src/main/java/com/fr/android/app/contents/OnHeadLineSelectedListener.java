/*
 * Listener called with an int selection value when a header line is selected.
 */
package com.fr.android.app.contents;

/**
 * header line被选中触发的监听
 */
public interface OnHeadLineSelectedListener {

    public void onItemSelected(int selected);

}
