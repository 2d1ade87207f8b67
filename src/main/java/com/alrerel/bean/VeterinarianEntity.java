/*
 * Holds an id_key, a z_name, a department id and name, and an org id, all as Strings, and extends
 * BaseSearchEntity parameterized with itself while declaring Serializable.
 */
package com.alrerel.bean;

import java.io.Serializable;

public class VeterinarianEntity extends BaseSearchEntity<VeterinarianEntity> implements Serializable {

    /**
     * Nothing here links z_dept_id to z_dept_nm; each is set on its own, and each stays null until
     * set.
     */
    private String id_key;
    private String z_dept_nm;
    private String z_dept_id;
    private String z_org_id;
    private String z_name;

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

    public String getZ_dept_id() {
        return z_dept_id;
    }

    public void setZ_dept_id(String z_dept_id) {
        this.z_dept_id = z_dept_id;
    }

    public String getZ_org_id() {
        return z_org_id;
    }

    public void setZ_org_id(String z_org_id) {
        this.z_org_id = z_org_id;
    }

    public String getZ_name() {
        return z_name;
    }

    public void setZ_name(String z_name) {
        this.z_name = z_name;
    }
}
