/*
 * Holds a sow archive detail response. Each info entry groups archive records with birth, weaning,
 * pregnancy-check and breeding records, and Info and all its nested record types implement
 * Serializable. Each of the four event record types overrides toString to build one display line:
 * a bracketed type name, then the date, with commas between sections and asterisks between columns
 * inside a section. Every value passes through text(), so a null field leaves only its label in
 * the line.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 母猪档案详情 getArchivesInfo：info[0] 含档案、分娩、断奶、妊检、配种记录（均按胎次倒序）。
 * 各记录的 toString 为 MineArhivesTv 的显示格式："【类型】 yyyy-MM-dd..."，逗号分段，段内用*分栏。
 */
public class ArchivesDetailsEntity extends BaseEntity {

    public List<Info> info;

    /**
     * Each list holds one record type; Archives has no toString override, while the four event
     * types do, so only the event records become display lines.
     */
    public static class Info implements Serializable {
        public List<Archives> archives;
        public List<Birth> birth;
        public List<Weaning> weaning;
        public List<Check> check;
        public List<Breed> breed;

        /**
         * 档案
         */
        public static class Archives implements Serializable {
            private String id_key;
            /**
             * Coded values sit next to their _nm name fields: z_pig_type with z_pig_type_nm,
             * z_strain with z_strain_nm, z_dq_dorm with z_dq_dorm_nm, z_breed with z_breed_nm.
             */
            private String z_pig_type;
            private String z_pig_type_nm;
            private String z_strain;
            private String z_strain_nm;
            private String z_breed;
            private String z_dq_dorm;
            private String z_one_no;
            private String z_overbit;
            private String z_dq_status_nm;
            private String z_dq_tc;
            private String z_dq_dorm_nm;
            private String z_dq_ycts;
            private String z_breed_nm;
            private String z_birthday;
            private String z_arrive_date;

            public String getId_key() {
                return id_key;
            }

            public String getZ_pig_type() {
                return z_pig_type;
            }

            public String getZ_pig_type_nm() {
                return z_pig_type_nm;
            }

            public String getZ_strain() {
                return z_strain;
            }

            public String getZ_strain_nm() {
                return z_strain_nm;
            }

            public String getZ_breed() {
                return z_breed;
            }

            public String getZ_dq_dorm() {
                return z_dq_dorm;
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

            public String getZ_dq_tc() {
                return z_dq_tc;
            }

            public String getZ_dq_dorm_nm() {
                return z_dq_dorm_nm;
            }

            public String getZ_dq_ycts() {
                return z_dq_ycts;
            }

            public String getZ_breed_nm() {
                return z_breed_nm;
            }

            public String getZ_birthday() {
                return z_birthday;
            }

            public String getZ_arrive_date() {
                return z_arrive_date;
            }
        }

        /**
         * 分娩
         */
        public static class Birth implements Serializable {
            /**
             * All birth counts are strings; only the birth number and live count have getters, and
             * the other values are exposed only through toString.
             */
            private String z_birth_num;
            private String z_birth_date;
            private String z_qualified;
            private String z_weak_zz;
            private String z_deformity;
            private String z_die;
            private String z_mummy;
            private String z_live_zz;
            private String z_sum_zz;

            public String getZ_birth_num() {
                return z_birth_num;
            }

            public String getZ_live_zz() {
                return z_live_zz;
            }

            @Override
            public String toString() {
                // Example: date d, qualified 10, weak 1, deformity 0, die 1, mummy 0, live 11,
                // total 12 gives "【分娩】 d,健仔10*弱仔1*畸形0*死胎1,木乃伊0*活仔11*总仔12" — two sections after the
                // date, split by the comma.
                return "【分娩】 " + text(z_birth_date)
                        + ",健仔" + text(z_qualified) + "*弱仔" + text(z_weak_zz)
                        + "*畸形" + text(z_deformity) + "*死胎" + text(z_die)
                        + ",木乃伊" + text(z_mummy) + "*活仔" + text(z_live_zz)
                        + "*总仔" + text(z_sum_zz);
            }
        }

        /**
         * 断奶
         */
        public static class Weaning implements Serializable {
            private String z_birth_num;
            private String z_ablactation_date;
            private String z_dn_sum;
            private String z_dn_nest_kg;

            public String getZ_birth_num() {
                return z_birth_num;
            }

            public String getZ_dn_sum() {
                return z_dn_sum;
            }

            @Override
            public String toString() {
                // Example: 9 weaned with litter weight 62.5 gives "【断奶】 d,断奶9头*窝重62.5kg"; null
                // values leave "断奶头*窝重kg" with the units still in place.
                return "【断奶】 " + text(z_ablactation_date)
                        + ",断奶" + text(z_dn_sum) + "头*窝重" + text(z_dn_nest_kg) + "kg";
            }
        }

        /**
         * 妊检
         */
        public static class Check implements Serializable {
            private String z_birth_num;
            private String z_check_date;
            private String z_check_result_nm;

            public String getZ_birth_num() {
                return z_birth_num;
            }

            public String getZ_check_date() {
                return z_check_date;
            }

            @Override
            public String toString() {
                // A single section: the date and the result name are joined by * with no comma,
                // e.g. "【妊检】 d*<result>".
                return "【妊检】 " + text(z_check_date) + "*" + text(z_check_result_nm);
            }
        }

        /**
         * 配种（同一段可合并多次配种：从第5个字符起接在后面）
         */
        public static class Breed implements Serializable {
            private String z_birth_num;
            private String z_breed_date;
            private String z_breed_gz_nm;
            private String z_grade;
            private String z_breed_staff_nm;
            private String z_breed_dorm_nm;

            public String getZ_birth_num() {
                return z_birth_num;
            }

            public String getZ_breed_date() {
                return z_breed_date;
            }

            @Override
            public String toString() {
                // The prefix "【配种】 " is five characters, so text from index 5 starts at the date.
                // Example: boar B1, grade 3 gives "【配种】 d,公猪:B1*评分:3*配种员:...*舍栏:...".
                return "【配种】 " + text(z_breed_date)
                        + ",公猪:" + text(z_breed_gz_nm) + "*评分:" + text(z_grade)
                        + "*配种员:" + text(z_breed_staff_nm) + "*舍栏:" + text(z_breed_dorm_nm);
            }
        }

        /**
         * Shared by all four toString overrides; concatenating a raw null would print the text
         * null, so it is turned into an empty string first.
         */
        private static String text(String s) {
            return s == null ? "" : s;
        }
    }
}
