/*
 * The info list has no initializer, so it is null until it is populated.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 字典列表返回，info为字典项
 */
public class BaseDictList extends BaseEntity {

    private List<BaseDict> info;

    public List<BaseDict> getInfo() {
        return info;
    }
}
