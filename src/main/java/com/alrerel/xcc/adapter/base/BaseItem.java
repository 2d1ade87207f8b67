/*
 * Item base carrying the view type that BaseRecyDapter.getItemViewType returns.
 */
package com.alrerel.xcc.adapter.base;

public class BaseItem {
    public int TYPE;

    public BaseItem(int type) {
        TYPE = type;
    }

}
