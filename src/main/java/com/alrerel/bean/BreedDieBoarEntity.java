/*
 * Single-object response: info holds one InfoBean rather than a list and is null until populated.
 * Every field in both classes is a getter-only string.
 */
package com.alrerel.bean;

/**
 * 死亡录入扫码查询种猪 getOneNoForDieBoarInfoById：info为单个种猪
 */
public class BreedDieBoarEntity extends BaseEntity {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Static nested, so it can be created without an outer BreedDieBoarEntity instance.
     */
    public static class InfoBean {
        private String z_one_no;
        private String z_breed;
        private String z_dorm;
        private String z_pig_type;
        private String z_yctc;
        private String z_tc;

        public String getZ_one_no() {
            return z_one_no;
        }

        public String getZ_breed() {
            return z_breed;
        }

        public String getZ_dorm() {
            return z_dorm;
        }

        public String getZ_pig_type() {
            return z_pig_type;
        }

        public String getZ_yctc() {
            return z_yctc;
        }

        public String getZ_tc() {
            return z_tc;
        }
    }
}
