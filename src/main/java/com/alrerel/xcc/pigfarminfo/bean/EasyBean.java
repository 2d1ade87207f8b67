package com.alrerel.xcc.pigfarminfo.bean;

/**
 * 只有 flag 与提示文字 info 的返回
 */
public class EasyBean {

    /**
     * There are no setters, so both fields come only from JSON parsing.
     */
    private String flag;
    private String info;

    public String getFlag() {
        return flag;
    }

    public String getInfo() {
        return info;
    }
}
