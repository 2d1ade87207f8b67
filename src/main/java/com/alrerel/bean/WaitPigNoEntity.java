/*
 * Wraps a public info list of WaitPigNoItem rows, each a flat set of String fields plus an int
 * imgFlag, exposed through getters and setters. Every getter returns its field unchanged, so unset
 * Strings come back as null and imgFlag as 0. Nothing here converts, trims or validates values.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：待免疫耳号bean
 */
public class WaitPigNoEntity extends BaseEntity implements Serializable
{
    /**
     * Has no initializer, so it stays null until assigned; readers must handle null as well as an
     * empty list.
     */
    public List<WaitPigNoItem> info;
    /**
     * As a non-static inner class, each item needs an enclosing WaitPigNoEntity and carries a
     * hidden reference to it. Java serialization writes that reference out too, so both types must
     * stay Serializable.
     */
    public class WaitPigNoItem implements Serializable
    {
        private String id_key;
        private String z_org_id;
        private String z_overbit;
        private String z_one_no;
        private String z_birthday;
        private String z_dq_status_nm;
        private String z_dq_dorm;
        private String z_dq_dorm_nm;
        private String z_breed_nm;
        private String z_count_name;
        /**
         * Unlike the other fields it is an int, so an unset value reads as 0 rather than null.
         */
        private int imgFlag;

        public int getImgFlag() {
            return imgFlag;
        }

        public void setImgFlag(int imgFlag) {
            this.imgFlag = imgFlag;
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

        public String getZ_overbit()
        {
            return z_overbit;
        }

        public void setZ_overbit(String z_overbit)
        {
            this.z_overbit = z_overbit;
        }

        public String getZ_one_no()
        {
            return z_one_no;
        }

        public void setZ_one_no(String z_one_no)
        {
            this.z_one_no = z_one_no;
        }

        public String getZ_birthday()
        {
            return z_birthday;
        }

        public void setZ_birthday(String z_birthday)
        {
            this.z_birthday = z_birthday;
        }

        public String getZ_dq_status_nm()
        {
            return z_dq_status_nm;
        }

        public void setZ_dq_status_nm(String z_dq_status_nm)
        {
            this.z_dq_status_nm = z_dq_status_nm;
        }

        public String getZ_dq_dorm()
        {
            return z_dq_dorm;
        }

        public void setZ_dq_dorm(String z_dq_dorm)
        {
            this.z_dq_dorm = z_dq_dorm;
        }

        public String getZ_dq_dorm_nm()
        {
            return z_dq_dorm_nm;
        }

        public void setZ_dq_dorm_nm(String z_dq_dorm_nm)
        {
            this.z_dq_dorm_nm = z_dq_dorm_nm;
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
    }
}
