/*
 * The dorm name is fixed at construction, and num can change later through setNum.
 */
package com.alrerel.bean;

/**
 * 预警明细按栏舍分组：栏舍名称与头数
 */
public class yjxx_xx_group {

	private String dorm;
	private int num;

	public yjxx_xx_group(String dorm, int num) {
		this.dorm = dorm;
		this.num = num;
	}

	public String getDorm() {
		return dorm;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
