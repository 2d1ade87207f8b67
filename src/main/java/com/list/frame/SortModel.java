/*
 * Plain data holder for one row of the grouped list. SortAdapter reads only name, info and
 * sortLetters to fill and group the rows.
 */
package com.list.frame;

/**
 * 通讯录式列表的一行：名称、首字母分组，以及关注对象的id、通讯标识、说明。
 */
public class SortModel {

    private String name;
    /** 名称拼音的首字母（A-Z），非字母为“#” */
    private String sortLetters;
    private String id;
    private String communicateTag;
    private String info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The adapter groups rows by the first character of this value, and a null or empty value is
     * grouped under '#'.
     */
    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunicateTag() {
        return communicateTag;
    }

    public void setCommunicateTag(String communicateTag) {
        this.communicateTag = communicateTag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
