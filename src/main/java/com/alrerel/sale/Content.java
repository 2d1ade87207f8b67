/*
 * Pair of an item name and its price text, both kept exactly as given, shown as one row by
 * ContentAdapter.
 */
package com.alrerel.sale;

/**
 * 订单商品：名称与价格文字
 */
public class Content {

	private String name;
	private String price;

	public Content(String name, String price) {
		this.name = name;
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}
}
