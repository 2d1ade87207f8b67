/*
 * Immutable pair of a name and an int image, fixed by the constructor, with no setters and no
 * checks on either value.
 */
package com.alrerel.bean;

/**
 * 功能宫格项：名称与图标
 */
public class InformationItem {

    private String infoName;
    private int infoImage;

    public InformationItem(String infoName, int infoImage) {
        this.infoName = infoName;
        this.infoImage = infoImage;
    }

    public String getInfoName() {
        return infoName;
    }

    public int getInfoImage() {
        return infoImage;
    }
}
