/*
 * Abstract hook for custom controls: each subclass builds its own list of IFBaseItemSetting for a
 * given Context.
 */
package com.fr.android.ifbase;

import android.content.Context;

import java.util.List;

/**
 * 定制一些特殊的控件
 */
public abstract class IFCustomCreateItem {
	public IFCustomCreateItem(Context con){}
	/**
	 * 提供返回itemsetting
	 * @return settingItems
	 */
	public abstract List<IFBaseItemSetting> getCustomItems(Context context);
}
