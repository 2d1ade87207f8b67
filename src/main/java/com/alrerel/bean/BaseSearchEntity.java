/*
 * Because T is the subclass itself, getInfo returns rows of that same class; info has no
 * initializer and is null until populated.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * PigFarmSearchActivity 选择列表的返回：子类以自身为类型参数，
 * 既是整个返回（info为行列表），也是每一行（选中后作为Serializable回传）。
 */
public class BaseSearchEntity<T> extends BaseEntity implements Serializable {

    private List<T> info;

    public List<T> getInfo() {
        return info;
    }
}
