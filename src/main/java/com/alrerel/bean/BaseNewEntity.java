/*
 * Adds two getter-only strings to the flag-only base response; both are null unless populated.
 */
package com.alrerel.bean;

/**
 * 养户模块保存返回：message 为提示，id_key 为新记录主键
 */
public class BaseNewEntity extends BaseEntity {

    private String message;
    private String id_key;

    public String getMessage() {
        return message;
    }

    public String getId_key() {
        return id_key;
    }
}
