/*
 * Adds two public String fields, id_key and info, to BaseEntity.
 */
package com.alrerel.bean;

public class MyBaseEntity extends BaseEntity {

    public String id_key;
    public String info;


}
