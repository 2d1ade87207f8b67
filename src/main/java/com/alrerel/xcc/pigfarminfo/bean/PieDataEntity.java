/*
 * Pie slice fixed by one constructor call. The name is stored but has no getter, so only value and
 * color can be read back.
 */
package com.alrerel.xcc.pigfarminfo.bean;

/**
 * 饼图的一块：名称、数值与颜色资源id
 */
public class PieDataEntity {

    private String name;
    private int value;
    private int color;

    public PieDataEntity(String name, int value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
