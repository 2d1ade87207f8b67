/*
 * Holds one scored item row, with item name, id_key, score, fraction and remark all as Strings,
 * plain accessors and no logic, and extends the generic search base with its own type as the
 * parameter. The same five field names also appear in FamilyEvaluationDetailEntity.DetailBean,
 * which adds vou_id and z_item_id.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 家庭项目列表
 */
public class FarmProjectSearchEntity extends BaseSearchEntity<FarmProjectSearchEntity> implements Serializable {

    private String z_item_nm;
    private String id_key;
    /**
     * z_score and z_fraction are separate text values, and nothing here checks one against the
     * other.
     */
    private String z_score;
    private String z_fraction;
    private String z_remark;

    public String getZ_fraction() {
        return z_fraction;
    }

    public void setZ_fraction(String z_fraction) {
        this.z_fraction = z_fraction;
    }

    public String getZ_remark() {
        return z_remark;
    }

    public void setZ_remark(String z_remark) {
        this.z_remark = z_remark;
    }

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_item_nm() {
        return z_item_nm;
    }

    public void setZ_item_nm(String z_item_nm) {
        this.z_item_nm = z_item_nm;
    }

    public String getZ_score() {
        return z_score;
    }

    public void setZ_score(String z_score) {
        this.z_score = z_score;
    }
}
