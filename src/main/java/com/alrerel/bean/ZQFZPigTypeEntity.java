/*
 * Wraps a list of two-String items on top of BaseEntity, each pairing id_key with z_type_nm.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class ZQFZPigTypeEntity extends BaseEntity implements Serializable {

    /**
     * Public, yet also exposed by getInfo and setInfo. Both routes reach the same field, which is
     * null until assigned.
     */
    public List<ZQFZPigTypeEntityItem> info;

    public List<ZQFZPigTypeEntityItem> getInfo() {
        return info;
    }

    public void setInfo(List<ZQFZPigTypeEntityItem> info) {
        this.info = info;
    }

    /**
     * Non-static inner class, so an item can only be created through an enclosing entity.
     */
    public class ZQFZPigTypeEntityItem implements Serializable {

        private String id_key;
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
