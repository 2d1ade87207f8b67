/*
 * Entry record whose url, title, image id and class name are fixed by the constructor; only the
 * position can change afterwards, and the class name is just a string that nothing here loads.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 生产管理入口：查询接口、标题、图标、打开的界面类名，以及在入口列表中的位置
 */
public class ProductionManager implements Serializable {

    private String url;
    private String titleName;
    private int imgId;
    private String className;
    /**
     * Not set by the constructor, so it stays 0 until setPositon is called.
     */
    private int positon;

    public ProductionManager(String url, String titleName, int imgId, String className) {
        this.url = url;
        this.titleName = titleName;
        this.imgId = imgId;
        this.className = className;
    }

    public String getUrl() {
        return url;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getImgId() {
        return imgId;
    }

    public String getClassName() {
        return className;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
