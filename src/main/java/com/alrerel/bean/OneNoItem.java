/*
 * Carries a batch selection list in the public info field, which stays null until assigned.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 一号批选择列表
 */
public class OneNoItem extends BaseEntity {

    public List<one_no_item> info;


}
