/*
 * Holds one row of organization, dorm and pig type strings plus six int counts. These are exposed
 * both as public fields and through getters and setters that read and write those same fields.
 */
package com.alrerel.bean;

public class RZCLItemEntity {
    public String z_org_id;
    public String z_org_nm;

    /**
     * Leaves every String null and every count 0 until set.
     */
    public RZCLItemEntity() {
    }

    /**
     * Sets only the org id, org name and dorm name. The pig type fields stay null and the six
     * counts stay 0.
     */
    public RZCLItemEntity(String z_org_id, String z_org_nm, String z_dorm_nm) {
        this.z_org_id = z_org_id;
        this.z_org_nm = z_org_nm;
        this.z_dorm_nm = z_dorm_nm;
    }

    public String getZ_org_id() {
        return z_org_id;
    }

    public void setZ_org_id(String z_org_id) {
        this.z_org_id = z_org_id;
    }

    public String getZ_org_nm() {
        return z_org_nm;
    }

    public void setZ_org_nm(String z_org_nm) {
        this.z_org_nm = z_org_nm;
    }

    public String getZ_dorm_nm() {
        return z_dorm_nm;
    }

    public void setZ_dorm_nm(String z_dorm_nm) {
        this.z_dorm_nm = z_dorm_nm;
    }

    public String getZ_pig_type() {
        return z_pig_type;
    }

    public void setZ_pig_type(String z_pig_type) {
        this.z_pig_type = z_pig_type;
    }

    public String getZ_pig_type_nm() {
        return z_pig_type_nm;
    }

    public void setZ_pig_type_nm(String z_pig_type_nm) {
        this.z_pig_type_nm = z_pig_type_nm;
    }

    public int getZ_qm_zz() {
        return z_qm_zz;
    }

    public void setZ_qm_zz(int z_qm_zz) {
        this.z_qm_zz = z_qm_zz;
    }

    public int getZ_rz() {
        return z_rz;
    }

    public void setZ_rz(int z_rz) {
        this.z_rz = z_rz;
    }

    public int getZ_byz() {
        return z_byz;
    }

    public void setZ_byz(int z_byz) {
        this.z_byz = z_byz;
    }

    public int getZ_yfz() {
        return z_yfz;
    }

    public void setZ_yfz(int z_yfz) {
        this.z_yfz = z_yfz;
    }

    public int getZ_hbz() {
        return z_hbz;
    }

    public void setZ_hbz(int z_hbz) {
        this.z_hbz = z_hbz;
    }

    public int getZ_zj() {
        return z_zj;
    }

    public void setZ_zj(int z_zj) {
        this.z_zj = z_zj;
    }

    /**
     * Declared after the methods that use them, which does not change behavior. Because the fields
     * are public, writing one directly has the same effect as calling its setter.
     */
    public String z_dorm_nm;
    public String z_pig_type;
    public String z_pig_type_nm;
    public int z_qm_zz;

    public int z_rz;
    public int z_byz;
    public int z_yfz;
    public int z_hbz;
    public int z_zj;
}
