package com.alrerel.xcc.adapter;

public class BaseItem {
    public int TYPE;

    public BaseItem(int type) {
        TYPE = type;
    }

}
