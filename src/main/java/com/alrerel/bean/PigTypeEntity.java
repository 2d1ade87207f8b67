/*
 * Pairs a name with an int total. The only constructor requires both, so there is no no-argument
 * constructor, and the setters can change either value afterwards.
 */
package com.alrerel.bean;

public class PigTypeEntity {

	private String zPigTypeName;
	private int zPigTypeTotal;

	public PigTypeEntity(String zPigTypeName, int zPigTypeTotal) {
		this.zPigTypeName = zPigTypeName;
		this.zPigTypeTotal = zPigTypeTotal;
	}

	public String getzPigTypeName() {
		return zPigTypeName;
	}

	public void setzPigTypeName(String zPigTypeName) {
		this.zPigTypeName = zPigTypeName;
	}

	public int getzPigTypeTotal() {
		return zPigTypeTotal;
	}

	public void setzPigTypeTotal(int zPigTypeTotal) {
		this.zPigTypeTotal = zPigTypeTotal;
	}
}
