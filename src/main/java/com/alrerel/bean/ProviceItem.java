/*
 * Pairs a String id with a title, and getTitle and getmTitle both return that same title field.
 */
package com.alrerel.bean;

public class ProviceItem {
    String proviceId;
    String mTitle;

    public String getProviceId() {
        return proviceId;
    }

    public void setProviceId(String proviceId) {
        this.proviceId = proviceId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public ProviceItem(String proviceId, String title) {
        this.proviceId = proviceId;
        this.mTitle = title;
    }

    /**
     * Leaves proviceId null. The class has no no-argument constructor, so every instance has a
     * title argument.
     */
    public ProviceItem(String title) {
        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
