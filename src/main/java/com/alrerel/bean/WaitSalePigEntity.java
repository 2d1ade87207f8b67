/*
 * Wraps a public info list of WaitSalePigItem rows, each a flat set of String fields with getters
 * and setters. Most getters return the stored value unchanged, which may be null. getZ_birthday
 * and getZ_entering_date differ: they never return null and cut longer values down to their first
 * ten characters. The setters keep the full text, so the untrimmed original always stays in the
 * field.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：销售通知 - 生猪列表bean
 */
public class WaitSalePigEntity extends BaseEntity implements Serializable
{
    /**
     * Unassigned by default, so it is null until set.
     */
    public List<WaitSalePigItem> info;
    /**
     * As a non-static inner class, each item holds a reference to its enclosing entity, and Java
     * serialization writes that entity along with the item.
     */
    public class WaitSalePigItem implements Serializable
    {
        private String id_key;
        private String z_org_id;
        private String z_zc_id;
        private String z_zc_nm;
        private String z_one_no;
        private String z_zzda_id;
        private String z_overbit;
        private String z_sex_nm;
        private String z_birthday;
        private String z_dq_dorm_nm;
        private String z_dq_status_nm;
        private String z_breed_nm;
        private String z_count_name;
        private String z_dq_tc;
        private String z_entering_id;
        private String z_entering_nm;
        private String z_entering_date;
        private String z_pig_type_nm;

        public String getZ_pig_type_nm()
        {
            return z_pig_type_nm;
        }

        public void setZ_pig_type_nm(String z_pig_type_nm)
        {
            this.z_pig_type_nm = z_pig_type_nm;
        }

        public String getId_key()
        {
            return id_key;
        }

        public void setId_key(String id_key)
        {
            this.id_key = id_key;
        }

        public String getZ_org_id()
        {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id)
        {
            this.z_org_id = z_org_id;
        }

        public String getZ_zc_id()
        {
            return z_zc_id;
        }

        public void setZ_zc_id(String z_zc_id)
        {
            this.z_zc_id = z_zc_id;
        }

        public String getZ_zc_nm()
        {
            return z_zc_nm;
        }

        public void setZ_zc_nm(String z_zc_nm)
        {
            this.z_zc_nm = z_zc_nm;
        }

        public String getZ_one_no()
        {
            return z_one_no;
        }

        public void setZ_one_no(String z_one_no)
        {
            this.z_one_no = z_one_no;
        }

        public String getZ_zzda_id()
        {
            return z_zzda_id;
        }

        public void setZ_zzda_id(String z_zzda_id)
        {
            this.z_zzda_id = z_zzda_id;
        }

        public String getZ_overbit()
        {
            return z_overbit;
        }

        public void setZ_overbit(String z_overbit)
        {
            this.z_overbit = z_overbit;
        }

        public String getZ_sex_nm()
        {
            return z_sex_nm;
        }

        public void setZ_sex_nm(String z_sex_nm)
        {
            this.z_sex_nm = z_sex_nm;
        }

        /**
         * Null becomes "", so callers can display or compare the result without a null check. Text
         * longer than 10 characters keeps only characters 0 through 9, so a 19-character value
         * returns its first 10. Anything of 10 characters or fewer, including "", comes back
         * unchanged.
         */
        public String getZ_birthday()
        {
            if(z_birthday == null) {
                return "";
            } else {
                if(z_birthday != null && z_birthday.length() > 10) {
                    return z_birthday.substring(0,10);
                } else {
                    return z_birthday;
                }
            }
        }

        /**
         * Stores the full text untrimmed; shortening happens only in getZ_birthday, so the field
         * holds whatever is set here.
         */
        public void setZ_birthday(String z_birthday)
        {
            this.z_birthday = z_birthday;
        }

        public String getZ_dq_dorm_nm()
        {
            return z_dq_dorm_nm;
        }

        public void setZ_dq_dorm_nm(String z_dq_dorm_nm)
        {
            this.z_dq_dorm_nm = z_dq_dorm_nm;
        }

        public String getZ_dq_status_nm()
        {
            return z_dq_status_nm;
        }

        public void setZ_dq_status_nm(String z_dq_status_nm)
        {
            this.z_dq_status_nm = z_dq_status_nm;
        }

        public String getZ_breed_nm()
        {
            return z_breed_nm;
        }

        public void setZ_breed_nm(String z_breed_nm)
        {
            this.z_breed_nm = z_breed_nm;
        }

        public String getZ_count_name()
        {
            return z_count_name;
        }

        public void setZ_count_name(String z_count_name)
        {
            this.z_count_name = z_count_name;
        }

        public String getZ_dq_tc()
        {
            return z_dq_tc;
        }

        public void setZ_dq_tc(String z_dq_tc)
        {
            this.z_dq_tc = z_dq_tc;
        }

        public String getZ_entering_id()
        {
            return z_entering_id;
        }

        public void setZ_entering_id(String z_entering_id)
        {
            this.z_entering_id = z_entering_id;
        }

        public String getZ_entering_nm()
        {
            return z_entering_nm;
        }

        public void setZ_entering_nm(String z_entering_nm)
        {
            this.z_entering_nm = z_entering_nm;
        }

        /**
         * Uses the same rule as getZ_birthday: null gives "", a value longer than 10 characters is
         * cut to its first 10, and shorter values pass through. Each call trims afresh from the
         * stored full value, so repeated reads give the same result.
         */
        public String getZ_entering_date()
        {
            if(z_entering_date == null) {
                return "";
            } else {
                if(z_entering_date != null && z_entering_date.length() > 10) {
                    return z_entering_date.substring(0, 10);
                } else {
                    return z_entering_date;
                }
            }
        }

        /**
         * Also stores the value untrimmed; getZ_entering_date shortens it on read.
         */
        public void setZ_entering_date(String z_entering_date)
        {
            this.z_entering_date = z_entering_date;
        }
    }
}
