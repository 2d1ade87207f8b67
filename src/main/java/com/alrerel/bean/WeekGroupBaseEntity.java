/*
 * Wrapper whose public info list holds group entries of type G.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 类描述：week分组基本信息
 */
public class WeekGroupBaseEntity<G extends BreedGroupEntity> extends BaseEntity {
    public List<G> info;
}
