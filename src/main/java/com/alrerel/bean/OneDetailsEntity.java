/*
 * Holds one detail row that links a parent document ID to a batch entry and its display name, with
 * a row sequence number. All five fields are nullable Strings with plain accessors.
 */
package com.alrerel.bean;

/**
 * 一号批次详情子表
 */
public class OneDetailsEntity {

    private String id_key;  //id
    private String vou_id;  //单据ID
    private String z_one_no;  //一号批次
    private String z_one_no_nm;  //一号批次名称
    /**
     * The sequence number is kept as text, so sorting rows by it compares strings ("10" before
     * "9") unless a caller parses it first.
     */
    private String rows_no;  //序号

    public String getVou_id() {

        return vou_id;
    }

    public void setVou_id(String vou_id) {
        this.vou_id = vou_id;
    }

    public String getZ_one_no_nm() {
        return z_one_no_nm;
    }

    public void setZ_one_no_nm(String z_one_no_nm) {
        this.z_one_no_nm = z_one_no_nm;
    }

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getRows_no() {
        return rows_no;
    }

    public void setRows_no(String rows_no) {
        this.rows_no = rows_no;
    }

    public String getZ_one_no() {
        return z_one_no;
    }

    public void setZ_one_no(String z_one_no) {
        this.z_one_no = z_one_no;
    }
}
