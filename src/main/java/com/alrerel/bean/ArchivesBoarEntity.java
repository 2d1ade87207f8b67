/*
 * Holds a boar archive response whose info list carries boar records made of identity fields
 * (number, use state, dorm, breed, birthday) and counts. Only getters are present, so the private
 * fields are read-only from outside. Counts that are ints read as 0 when absent, while the string
 * fields read as null.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 公猪档案 getBoarArchivesInfo：info[0]为公猪信息与采精、配种统计
 */
public class ArchivesBoarEntity extends BaseEntity {

    public List<Info> info;

    public static class Info {
        private String z_one_no;
        private String z_is_use_nm;
        private String z_dorm_nm;
        private String z_breed_nm;
        private String z_birthday;
        /**
         * Primitive int counts default to 0, so an absent count looks the same as a real zero.
         */
        private int z_count;
        private int z_use_days;
        /**
         * The qualified and unqualified values are strings, unlike the int counts around them, so
         * they come back null rather than 0 when absent.
         */
        private String z_qualified;
        private String z_un_qualified;
        /**
         * Breeding and birth counts are ints as well and also default to 0.
         */
        private int z_breed_count;
        private int z_birth_count;

        public String getZ_one_no() {
            return z_one_no;
        }

        public String getZ_is_use_nm() {
            return z_is_use_nm;
        }

        public String getZ_dorm_nm() {
            return z_dorm_nm;
        }

        public String getZ_breed_nm() {
            return z_breed_nm;
        }

        public String getZ_birthday() {
            return z_birthday;
        }

        public int getZ_count() {
            return z_count;
        }

        public int getZ_use_days() {
            return z_use_days;
        }

        public String getZ_qualified() {
            return z_qualified;
        }

        public String getZ_un_qualified() {
            return z_un_qualified;
        }

        public int getZ_breed_count() {
            return z_breed_count;
        }

        public int getZ_birth_count() {
            return z_birth_count;
        }
    }
}
