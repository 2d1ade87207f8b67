/*
 * Gives subclasses a PopupWindow whose content is inflated from layout rId at the given width and
 * wrap-content height, with the context and root view kept in protected fields.
 */
package com.alrerel.xcc.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BasePopuList extends PopupWindow {
    protected Context mContext;
    protected View view;
    public BasePopuList(Context context, int rId, int width) {
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(rId,null);
        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
