/*
 * Wraps batch options in info, which is null until assigned. toString prints the list, and each
 * item's toString supplies its z_pihao as the label.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 配怀下拉批次数据实体类
 */
public class PCYFEntity extends BaseEntity {
    public List<PCYFItem> info;

    @Override
    public String toString() {
        return "PCYFEntity{" +
                "info=" + info +
                '}';
    }

    /**
     * A non-static inner class, so each item holds a reference to an enclosing PCYFEntity.
     */
    public class PCYFItem{
        private String id_key;
        private String z_pihao;

        public String getId_key() {
            return id_key;
        }

        public void setId_key(String id_key) {
            this.id_key = id_key;
        }

        public String getZ_pihao() {
            return z_pihao;
        }

        public void setZ_pihao(String z_pihao) {
            this.z_pihao = z_pihao;
        }

        @Override
        public String toString() {
            // Returns "" for a null value, so a caller using toString as a label gets empty text
            // rather than null.
            if(z_pihao==null){
                return "";
            }
            return z_pihao;
        }
    }
}
