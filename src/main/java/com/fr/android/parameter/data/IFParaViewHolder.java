/*
 * Plain holder for one list row's icon, label and value views, plus a no-editor flag.
 */
package com.fr.android.parameter.data;

import android.widget.ImageView;
import android.widget.TextView;

//缓存视图
public final class IFParaViewHolder {
	public ImageView imageView;
	public TextView textView;
	public TextView valueView;
	public boolean hasNoEditor;
}
