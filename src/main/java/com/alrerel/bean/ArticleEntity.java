/*
 * Read-only goods row that also serves as its own list response, since
 * BaseSearchEntity<ArticleEntity> gives it an info list of ArticleEntity rows. Every field is a
 * string with a getter and no setter, so nothing in this class writes them.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 物品种类（按仓库取物资 getGoodsInfosByStorageId）
 */
public class ArticleEntity extends BaseSearchEntity<ArticleEntity> implements Serializable {

    private String z_goods_id;
    private String z_goods_nm;
    private String z_goods_type;
    private String z_goods_type_id;
    private String z_goods_unit;
    private String s_goods_unit;
    private String z_spec;
    private String s_spec;
    /**
     * The amount is kept as text, so parse it before doing arithmetic and expect null when it was
     * never filled.
     */
    private String z_amount;
    private String ck_js;

    public String getZ_goods_id() {
        return z_goods_id;
    }

    public String getZ_goods_nm() {
        return z_goods_nm;
    }

    public String getZ_goods_type() {
        return z_goods_type;
    }

    public String getZ_goods_type_id() {
        return z_goods_type_id;
    }

    public String getZ_goods_unit() {
        return z_goods_unit;
    }

    public String getS_goods_unit() {
        return s_goods_unit;
    }

    public String getZ_spec() {
        return z_spec;
    }

    public String getS_spec() {
        return s_spec;
    }

    public String getZ_amount() {
        return z_amount;
    }

    public String getCk_js() {
        return ck_js;
    }
}
