/*
 * Read-only batch row that is also its own list response through BaseSearchEntity<BatchEntity>;
 * all six fields are getter-only strings.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 批次（getBatchLov）
 */
public class BatchEntity extends BaseSearchEntity<BatchEntity> implements Serializable {

    private String id_key;
    private String z_pc_no;
    private String z_zc_nm;
    /**
     * The date stays text in whatever form it arrived; nothing here parses or checks it.
     */
    private String z_in_date;
    private String z_dorm;
    private String z_dorm_nm;

    public String getId_key() {
        return id_key;
    }

    public String getZ_pc_no() {
        return z_pc_no;
    }

    public String getZ_zc_nm() {
        return z_zc_nm;
    }

    public String getZ_in_date() {
        return z_in_date;
    }

    public String getZ_dorm() {
        return z_dorm;
    }

    public String getZ_dorm_nm() {
        return z_dorm_nm;
    }
}
