/*
 * List response of boar rows, held in a public info field that callers can read or replace.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 与配公猪 getBoarPigInfo
 */
public class GZEntity extends BaseEntity {

    public List<GZItem> info;

    /**
     * Inner, not static, class, so creating one in code needs an enclosing GZEntity instance.
     */
    public class GZItem implements Serializable {
        private String id_key;
        private String z_overbit;
        private String z_one_no;
        private String z_dq_status_nm;
        private String z_org_nm;

        /**
         * Sets only three fields; z_dq_status_nm and z_org_nm stay null for rows built this way.
         */
        public GZItem(String id_key, String z_overbit, String z_one_no) {
            this.id_key = id_key;
            this.z_overbit = z_overbit;
            this.z_one_no = z_one_no;
        }

        public String getId_key() {
            return id_key;
        }

        public String getZ_one_no() {
            return z_one_no;
        }

        public String getZ_overbit() {
            return z_overbit;
        }

        public String getZ_dq_status_nm() {
            return z_dq_status_nm;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }
    }
}
