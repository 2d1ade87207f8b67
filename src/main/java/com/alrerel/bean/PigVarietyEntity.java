/*
 * Holds one record of two strings, an id_key and a z_breed_nm, as a searchable entity typed on
 * itself through BaseSearchEntity, and can be serialized.
 */
package com.alrerel.bean;

import java.io.Serializable;

public class PigVarietyEntity extends BaseSearchEntity<PigVarietyEntity> implements Serializable {
    private String id_key;
    private String z_breed_nm;

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_breed_nm() {
        return z_breed_nm;
    }

    public void setZ_breed_nm(String z_breed_nm) {
        this.z_breed_nm = z_breed_nm;
    }
}
