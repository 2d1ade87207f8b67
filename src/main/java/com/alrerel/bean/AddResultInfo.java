/*
 * Holds the result of a create request, where info carries the new document's vou_id, id_key and
 * record number.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 新增单据返回：info为 {vou_id, id_key, z_record_num}
 */
public class AddResultInfo extends BaseEntity {

    public AddResultInfoItem info;

    /**
     * Only vou_id can be set through the constructor; id_key and z_record_num stay null unless
     * other code assigns them.
     */
    public class AddResultInfoItem implements Serializable {
        private String vou_id;
        private String id_key;
        private String z_record_num;

        public AddResultInfoItem(String vou_id) {
            this.vou_id = vou_id;
        }

        public String getVou_id() {
            return vou_id;
        }


        public String getId_key() {
            return id_key;
        }


        public String getZ_record_num() {
            return z_record_num;
        }

    }
}
