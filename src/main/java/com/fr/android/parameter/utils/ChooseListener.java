package com.fr.android.parameter.utils;

/**
 * 选择操作的接口
 */
public interface ChooseListener {
	/**
	 * 选择好后, 后续的操作
	 */
	void doAfterChoose();
}
