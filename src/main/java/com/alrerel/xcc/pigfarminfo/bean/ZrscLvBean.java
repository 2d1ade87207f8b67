/*
 * Immutable pair of title and count text, both fixed in the constructor and read through getters.
 */
package com.alrerel.xcc.pigfarminfo.bean;

/**
 * 昨日生产列表的一行：项目名称与数量文字
 */
public class ZrscLvBean {

    private String title;
    private String num;

    public ZrscLvBean(String title, String num) {
        this.title = title;
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }
}
