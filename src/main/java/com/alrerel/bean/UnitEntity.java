/*
 * Holds a unit_name, an int ck_js, a spec_db value and an sp_unit_id, all set and read without
 * checks, and extends BaseSearchEntity parameterized with itself.
 */
package com.alrerel.bean;

import java.io.Serializable;

public class UnitEntity extends BaseSearchEntity<UnitEntity> implements Serializable {

    private String unit_name;//单位名称
    private int ck_js; //是否参与库存计数
    /**
     * The multiplier is held as a String, so arithmetic on it needs parsing first; ck_js is an int
     * that reads 0 until set.
     */
    private String spec_db;//数量倍数
    private String sp_unit_id;

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public int getCk_js() {
        return ck_js;
    }

    public void setCk_js(int ck_js) {
        this.ck_js = ck_js;
    }

    public String getSpec_db() {
        return spec_db;
    }

    public void setSpec_db(String spec_db) {
        this.spec_db = spec_db;
    }

    public String getSp_unit_id() {
        return sp_unit_id;
    }

    public void setSp_unit_id(String sp_unit_id) {
        this.sp_unit_id = sp_unit_id;
    }
}
