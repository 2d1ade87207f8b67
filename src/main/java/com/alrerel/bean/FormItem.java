/*
 * Mutable report entry: either build it in one go with the three-argument constructor, or start
 * empty and fill it through the setters.
 */
package com.alrerel.bean;

/**
 * 报表入口：名称、报表地址与图标
 */
public class FormItem {

    private String formName;
    private String formUrl;
    private int formImg;

    /**
     * Leaves formName and formUrl null and formImg 0 until the setters run.
     */
    public FormItem() {
    }

    public FormItem(String formName, String formUrl, int formImg) {
        this.formName = formName;
        this.formUrl = formUrl;
        this.formImg = formImg;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public int getFormImg() {
        return formImg;
    }

    public void setFormImg(int formImg) {
        this.formImg = formImg;
    }
}
