/*
 * Pairs an id_key with a z_value as two strings with plain accessors, and passes its own type to
 * BaseSearchEntity like the other search entities here.
 */
package com.alrerel.bean;

import java.io.Serializable;

public class GetPigUnNormalType extends BaseSearchEntity<GetPigUnNormalType> implements Serializable {
    private String id_key;
    private String z_value;

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_value() {
        return z_value;
    }

    public void setZ_value(String z_value) {
        this.z_value = z_value;
    }
}
