/*
 * Holds four string fields with plain accessors and passes its own type to BaseSearchEntity. The
 * ids and the count are text, so any numeric use needs parsing by the caller.
 */
package com.alrerel.bean;

import java.io.Serializable;

public class GetPigTypeEntity extends BaseSearchEntity<GetPigTypeEntity> implements Serializable {
    /*
    * z_immuno_name : 免疫猪耳号
    * z_type_nm : 猪只类型
    * z_count_name : 猪只数量
    * id_key : 猪只类型id
    * */
    private String id_key;
    /**
     * The count is kept as a String, and nothing here checks that it is numeric.
     */
    private String z_count_name;
    private String z_immuno_name;
    private String z_type_nm;

    public String getId_key() {
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getZ_count_name() {
        return z_count_name;
    }

    public void setZ_count_name(String z_count_name) {
        this.z_count_name = z_count_name;
    }

    public String getZ_immuno_name() {
        return z_immuno_name;
    }

    public void setZ_immuno_name(String z_immuno_name) {
        this.z_immuno_name = z_immuno_name;
    }

    public String getZ_type_nm() {
        return z_type_nm;
    }

    public void setZ_type_nm(String z_type_nm) {
        this.z_type_nm = z_type_nm;
    }
}
