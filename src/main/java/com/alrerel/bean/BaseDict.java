/*
 * Key and value strings with getters only; both stay null unless they are filled from outside this
 * class.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 字典项：id_key 与 z_value
 */
public class BaseDict implements Serializable {

    private String id_key;
    private String z_value;

    public String getId_key() {
        return id_key;
    }

    public String getZ_value() {
        return z_value;
    }
}
