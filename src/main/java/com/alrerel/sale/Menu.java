/*
 * Pair of an icon drawable resource id and a display name, shown as one row by MenuAdapter.
 */
package com.alrerel.sale;

/**
 * 订单商品分类：图标与名称
 */
public class Menu {

	private int img;
	private String name;

	public Menu(int img, String name) {
		this.img = img;
		this.name = name;
	}

	public int getImg() {
		return img;
	}

	public String getName() {
		return name;
	}
}
