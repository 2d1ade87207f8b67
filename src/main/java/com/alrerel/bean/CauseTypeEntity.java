/*
 * Holds an info object with three lists, cause, mode and type, whose entries are CauseType pairs
 * of id_key and z_value with plain accessors.
 */
package com.alrerel.bean;

import java.util.List;

public class CauseTypeEntity extends BaseEntity {

    public CauseTypeItem info;

    public class CauseTypeItem {
        public List<CauseType> cause;
        public List<CauseType> mode;
        public List<CauseType> type;

        /**
         * Both nested levels are inner, not static, classes, so a CauseType can only be created
         * through a CauseTypeItem instance.
         */
        public class CauseType {
            private String id_key;
            private String z_value;

            public String getId_key() {
                return id_key;
            }

            public void setId_key(String id_key) {
                this.id_key = id_key;
            }

            public String getZ_value() {
                return z_value;
            }

            public void setZ_value(String z_value) {
                this.z_value = z_value;
            }
        }
    }
}
