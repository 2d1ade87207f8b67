/*
 * Holds a single int, resid, which is 0 until set. toString returns its decimal text, so 42 prints
 * as "42".
 */
package com.alrerel.bean;

public class OtherStatisticsItem {
    private int resid;

    public int getResid() {
        return resid;
    }

    @Override
    public String toString() {
        return resid+"";
    }

    public void setResid(int resid) {
        this.resid = resid;
    }
}
