/*
 * Wraps a list of items, each pairing an id_key with a z_type_nm name; the list and every item
 * field stay null until set.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 存放统调猪的品种类型的数据实体类
 */
public class TTPigTypeList extends BaseEntity implements Serializable {
    /**
     * 品种信息的列表集合
     */
    private ArrayList<TTPigTypeItem> info;

    public ArrayList<TTPigTypeItem> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<TTPigTypeItem> info) {
        this.info = info;
    }

    /**
     * A non-static inner class, so each item keeps a hidden reference to a TTPigTypeList, and
     * serializing an item also writes that outer list.
     */
    public class TTPigTypeItem implements Serializable{
        /**
         * 品种ID
         */
        private String id_key;
        /**
         * 品种名称
         */
        private String z_type_nm;

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_type_nm() {
            return z_type_nm;
        }

        public void setZ_type_nm(String z_type_nm) {
            this.z_type_nm = z_type_nm;
        }
    }
}
