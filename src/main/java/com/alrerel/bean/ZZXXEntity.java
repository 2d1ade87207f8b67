/*
 * Holds a list of six-field items on top of BaseEntity. The only logic is a getter that swaps a
 * null name for a single space.
 */
package com.alrerel.bean;

import java.util.List;

public class ZZXXEntity extends BaseEntity {
    public List<ZZXXItem> info;

    /**
     * Neither ZZXXEntity nor ZZXXItem implements Serializable, unlike the item types in the other
     * entities.
     */
    public class ZZXXItem {
        private String z_breed_nm;
        /**
         * Defaults to 0 when never set, so an unset count reads the same as zero.
         */
        private int z_count;
        private String z_dorm;
        private String z_dorm_nm;
        private String z_org_id;
        private String z_org_nm;

        public String getZ_dorm() {
            return z_dorm;
        }

        public void setZ_dorm(String z_dorm) {
            this.z_dorm = z_dorm;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_breed_nm() {
            return z_breed_nm;
        }

        public void setZ_breed_nm(String z_breed_nm) {
            this.z_breed_nm = z_breed_nm;
        }

        public int getZ_count() {
            return z_count;
        }

        public void setZ_count(int z_count) {
            this.z_count = z_count;
        }

        /**
         * Replaces null with " " and writes it back to the field, so calling this getter changes
         * state. For example, after setZ_dorm_nm(null), the next get returns " " and the field
         * keeps it. An empty string is returned as is.
         */
        public String getZ_dorm_nm() {
            if (z_dorm_nm == null) {
                z_dorm_nm = " ";
            }
            return z_dorm_nm;
        }

        public void setZ_dorm_nm(String z_dorm_nm) {
            this.z_dorm_nm = z_dorm_nm;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }
    }
}
