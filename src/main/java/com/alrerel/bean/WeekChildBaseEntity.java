/*
 * Wrapper whose public info list holds child entries of type C.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 类描述：week子级分组记录信息
 */
public class WeekChildBaseEntity<C extends BreedChildEntity> extends BaseEntity {
    public List<C> info;
}
