/*
 * Holds one row that pairs contract fields (z_contract_id, z_contract_no, z_develop_no) with a
 * z_dorm and z_dorm_nm pair, all Strings with plain accessors and no logic. It extends the generic
 * search base with its own type as the parameter and is Serializable without a serialVersionUID,
 * so the runtime derives that value from the field layout.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 家庭巡厂列表
 */
public class FarmTourEntity extends BaseSearchEntity<FarmTourEntity> implements Serializable {

    private String z_contract_id;
    private String z_contract_no;
    private String z_develop_no;
    /**
     * z_dorm and z_dorm_nm are set independently, and nothing keeps the pair consistent.
     */
    private String z_dorm;
    private String z_dorm_nm;

    public String getZ_dorm() {
        return z_dorm;
    }

    public void setZ_dorm(String z_dorm) {
        this.z_dorm = z_dorm;
    }

    public String getZ_contract_no() {
        return z_contract_no;
    }

    public void setZ_contract_no(String z_contract_no) {
        this.z_contract_no = z_contract_no;
    }

    public String getZ_develop_no() {
        return z_develop_no;
    }

    public void setZ_develop_no(String z_develop_no) {
        this.z_develop_no = z_develop_no;
    }

    public String getZ_dorm_nm() {
        return z_dorm_nm;
    }

    public void setZ_dorm_nm(String z_dorm_nm) {
        this.z_dorm_nm = z_dorm_nm;
    }

    public String getZ_contract_id() {
        return z_contract_id;
    }

    public void setZ_contract_id(String z_contract_id) {
        this.z_contract_id = z_contract_id;
    }
}
