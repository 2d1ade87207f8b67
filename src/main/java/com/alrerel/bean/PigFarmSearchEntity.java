/*
 * Holds search criteria as three String fields on top of BaseSearchEntity. Because it passes
 * itself as the type argument, any member BaseSearchEntity declares in terms of its type parameter
 * uses PigFarmSearchEntity.
 */
package com.alrerel.bean;

import java.io.Serializable;

public class PigFarmSearchEntity extends BaseSearchEntity<PigFarmSearchEntity> implements Serializable {

    private String id_key;

    private String z_dept_nm;

    private String z_org_id;

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_dept_nm() {
        return z_dept_nm;
    }

    public void setZ_dept_nm(String z_dept_nm) {
        this.z_dept_nm = z_dept_nm;
    }

    public String getZ_org_id() {
        return z_org_id;
    }

    public void setZ_org_id(String z_org_id) {
        this.z_org_id = z_org_id;
    }
}
