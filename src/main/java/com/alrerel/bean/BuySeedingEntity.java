/*
 * Read-only purchase row that is also its own list response through
 * BaseSearchEntity<BuySeedingEntity>; all ten fields are getter-only strings.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 购苗记录（getBuyInfos）
 */
public class BuySeedingEntity extends BaseSearchEntity<BuySeedingEntity> implements Serializable {

    private String id_key;
    private String z_no;
    private String z_date;
    private String z_type;
    private String z_type_nm;
    /**
     * Held as text, with no parsing or default value applied here.
     */
    private String if_solo;
    private String z_provider_id;
    private String z_provider_nm;
    /**
     * Totals arrive as strings, so convert them before summing or comparing, and expect null when
     * a total was not filled.
     */
    private String sum_number;
    private String sum_weight;

    public String getId_key() {
        return id_key;
    }

    public String getZ_no() {
        return z_no;
    }

    public String getZ_date() {
        return z_date;
    }

    public String getZ_type() {
        return z_type;
    }

    public String getZ_type_nm() {
        return z_type_nm;
    }

    public String getIf_solo() {
        return if_solo;
    }

    public String getZ_provider_id() {
        return z_provider_id;
    }

    public String getZ_provider_nm() {
        return z_provider_nm;
    }

    public String getSum_number() {
        return sum_number;
    }

    public String getSum_weight() {
        return sum_weight;
    }
}
