/*
 * Holds a list of machine_t records on top of BaseEntity, each record a flat set of String fields
 * with plain getters and setters. All values, including the state and last-update fields, are kept
 * as text without parsing or checks, and the list itself is a public field with no accessor.
 */
package com.alrerel.bean;

import java.util.List;

public class MachineVO extends BaseEntity {


    /**
     * Null until assigned; an assigned list is shared by reference, not copied.
     */
    public List<machine_t> info;

    /**
     * Non-static inner class, so each instance needs an enclosing MachineVO and is created as
     * vo.new machine_t(); unlike MYSearchItem it does not implement Serializable.
     */
    public class machine_t
    {
        
        private String z_machine_id;
        private String z_code;
        private String m_org_id;//用户单位ID
        private String m_org_nm;//用户单位名称
        private String z_org_id;//服务单位ID
        private String z_org_nm;//服务单位名称
        private String z_pigfarm;
        private String z_pigfarm_nm;
        private String z_phone_num;//电话
        /**
         * Kept as whatever string is set; no set of allowed values is enforced here.
         */
        private String z_state;//状态（有效或者失效）
        /**
         * A String rather than a date type, so ordering or comparing these values needs parsing by
         * the caller.
         */
        private String z_last_update;

        public String getZ_machine_id() {
            return z_machine_id;
        }

        public void setZ_machine_id(String z_machine_id) {
            this.z_machine_id = z_machine_id;
        }

        public String getZ_code() {
            return z_code;
        }

        public void setZ_code(String z_code) {
            this.z_code = z_code;
        }

        public String getM_org_id() {
            return m_org_id;
        }

        public void setM_org_id(String m_org_id) {
            this.m_org_id = m_org_id;
        }

        public String getM_org_nm() {
            return m_org_nm;
        }

        public void setM_org_nm(String m_org_nm) {
            this.m_org_nm = m_org_nm;
        }

        public String getZ_org_id() {
            return z_org_id;
        }

        public void setZ_org_id(String z_org_id) {
            this.z_org_id = z_org_id;
        }

        public String getZ_org_nm() {
            return z_org_nm;
        }

        public void setZ_org_nm(String z_org_nm) {
            this.z_org_nm = z_org_nm;
        }

        public String getZ_pigfarm() {
            return z_pigfarm;
        }

        public void setZ_pigfarm(String z_pigfarm) {
            this.z_pigfarm = z_pigfarm;
        }

        public String getZ_pigfarm_nm() {
            return z_pigfarm_nm;
        }

        public void setZ_pigfarm_nm(String z_pigfarm_nm) {
            this.z_pigfarm_nm = z_pigfarm_nm;
        }

        public String getZ_phone_num() {
            return z_phone_num;
        }

        public void setZ_phone_num(String z_phone_num) {
            this.z_phone_num = z_phone_num;
        }

        public String getZ_state() {
            return z_state;
        }

        public void setZ_state(String z_state) {
            this.z_state = z_state;
        }

        public String getZ_last_update() {
            return z_last_update;
        }

        public void setZ_last_update(String z_last_update) {
            this.z_last_update = z_last_update;
        }
    }
}
