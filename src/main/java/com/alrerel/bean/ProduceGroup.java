/*
 * The date is fixed at construction while num stays writable through setNum, so a group's count
 * can change after it is created.
 */
package com.alrerel.bean;

/**
 * 按日期分组的列表组头：日期与该日记录数
 */
public class ProduceGroup {

    private String date;
    private int num;

    public ProduceGroup(String date, int num) {
        this.date = date;
        this.num = num;
    }

    public String getDate() {
        return date;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
