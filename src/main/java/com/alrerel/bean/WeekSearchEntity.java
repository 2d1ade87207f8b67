/*
 * Bundles a group wrapper, week, and a child wrapper, breeds, that share G and C.
 */
package com.alrerel.bean;

/**
 * 类描述：整个页面的bean
 */
public class WeekSearchEntity<G extends BreedGroupEntity, C extends BreedChildEntity> extends BaseEntity {
    public WeekGroupBaseEntity<G> week;
    public WeekChildBaseEntity<C> breeds;
}
