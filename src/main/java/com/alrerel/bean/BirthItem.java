/*
 * info is a public list of birth_item rows that callers can read or replace directly.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 扫码查询的分娩记录
 */
public class BirthItem extends BaseEntity {

    public List<birth_item> info;
}
