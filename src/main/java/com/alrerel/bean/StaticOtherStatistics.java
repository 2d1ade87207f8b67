/*
 * Keeps one process-wide resid in a static field; it reads 0 until set.
 */
package com.alrerel.bean;

public class StaticOtherStatistics {
    private static int resid;

    public static int getResid() {
        return resid;
    }

    public static void setResid(int resid) {
        StaticOtherStatistics.resid = resid;
    }
}
