/*
 * Holds one user's account, org and pigfarm fields as a Serializable bean, mostly Strings with a
 * few int fields. The setters store values exactly as given, with no checks. Only getId_key
 * changes what it returns, turning a null or empty id_key into an empty string, while every other
 * getter hands back the raw field, null included. toString builds a one-line text form by
 * concatenating the fields, so it has to be edited whenever a field is added.
 */
package com.alrerel.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole instance be written out and restored with Java
 * serialization; every field is a String or int, and both serialize without extra work.
 */
public class UserInfo implements Serializable {

    private final long serialVersionUID = -7060210544610465481L;
    private String id;
    /**
     * is_manager, bass, order_cd, role_id and is_boss are primitives that start at 0, so an
     * instance that never had them set reports 0 rather than an absent value.
     */
    private int is_manager;
    private int bass;
    private int order_cd;
    private String pigfarm;
    private String pigfarm_nm;
    private String qx_pigfarm;
    private String qx_pigfarm_nm;
    /**
     * roles is a String and role_id an int, and nothing in this class ties one to the other.
     */
    private String roles;
    private int role_id;
    private String z_org_id;
    private String z_org_nm;
    private String z_dj_jc;
    private String vindicator;
    private String vindicator_nm;
    /**
     * Stored exactly as set, null included; only the getter normalizes it, so toString still shows
     * null for a missing id_key while getId_key returns an empty string.
     */
    private String id_key;
    private String m_org_id;
    private String username;
    private String usrdesc;
    private String z_staff_num;
    private String informationer;
    private String z_logid;
    /**
     * usr_pass is stored in plain fields here; toString prints it masked, so a logged UserInfo
     * does not carry it.
     */
    private String usr_pass;
    private int is_boss;
    private String z_is_an;
    private String z_name;//姓名

    public String getZ_name() {
        return z_name;
    }

    public void setZ_name(String z_name) {
        this.z_name = z_name;
    }

    public String getZ_is_an() {
        return z_is_an;
    }

    public void setZ_is_an(String z_is_an) {
        this.z_is_an = z_is_an;
    }

    public String getZ_staff_num() {
        return z_staff_num;
    }

    public void setZ_staff_num(String z_staff_num) {
        this.z_staff_num = z_staff_num;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getBass() {
        return bass;
    }

    public void setBass(int bass) {
        this.bass = bass;
    }


    public String getM_org_id() {
        return m_org_id;
    }

    public void setM_org_id(String m_org_id) {
        this.m_org_id = m_org_id;
    }


    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so callers always get a
     * non-null String: an unset id_key comes back as "", and a set value such as "42" comes back
     * unchanged.
     */
    public String getId_key() {
        if(TextUtils.isEmpty(id_key)){
            return "";
        }
        return id_key;
    }

    public void setId_key(String id_key) {
        this.id_key = id_key;
    }

    public String getVindicator() {
        return vindicator;
    }

    public void setVindicator(String vindicator) {
        this.vindicator = vindicator;
    }

    public String getVindicator_nm() {
        return vindicator_nm;
    }

    public void setVindicator_nm(String vindicator_nm) {
        this.vindicator_nm = vindicator_nm;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public String getZ_dj_jc() {
        return z_dj_jc;
    }

    public void setZ_dj_jc(String z_dj_jc) {
        this.z_dj_jc = z_dj_jc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrder_cd() {
        return order_cd;
    }

    public void setOrder_cd(int order_cd) {
        this.order_cd = order_cd;
    }

    public String getPigfarm() {
        return pigfarm;
    }

    public void setPigfarm(String pigfarm) {
        this.pigfarm = pigfarm;
    }

    public String getPigfarm_nm() {
        return pigfarm_nm;
    }

    public void setPigfarm_nm(String pigfarm_nm) {
        this.pigfarm_nm = pigfarm_nm;
    }

    public String getQx_pigfarm() {
        return qx_pigfarm;
    }

    public void setQx_pigfarm(String qx_pigfarm) {
        this.qx_pigfarm = qx_pigfarm;
    }

    public String getQx_pigfarm_nm() {
        return qx_pigfarm_nm;
    }

    public void setQx_pigfarm_nm(String qx_pigfarm_nm) {
        this.qx_pigfarm_nm = qx_pigfarm_nm;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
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

    public String getInformationer() {
        return informationer;
    }

    public void setInformationer(String informationer) {
        this.informationer = informationer;
    }

    public String getUsrdesc() {
        return usrdesc;
    }

    public void setUsrdesc(String usrdesc) {
        this.usrdesc = usrdesc;
    }

    public String getZ_logid() {
        return z_logid;
    }

    public void setZ_logid(String z_logid) {
        this.z_logid = z_logid;
    }

    /**
     * Unlike toString, this returns the value exactly as stored, so anything that logs this
     * getter's result directly does not get the mask.
     */
    public String getUsr_pass() {
        return usr_pass;
    }

    public void setUsr_pass(String usr_pass) {
        this.usr_pass = usr_pass;
    }

    public int getIs_boss() {
        return is_boss;
    }

    public void setIs_boss(int is_boss) {
        this.is_boss = is_boss;
    }

    /**
     * The output leaves out z_name, so that field never appears in the text. Any field added to
     * the class shows up here only if it is also added to this concatenation by hand.
     */
    @Override
    public String toString() {
        // Lists every field, including the version field, with usr_pass masked; null string fields
        // print as the word null inside quotes.
        return "UserInfo{" +
                "serialVersionUID=" + serialVersionUID +
                ", id='" + id + '\'' +
                ", is_manager=" + is_manager +
                ", bass=" + bass +
                ", order_cd=" + order_cd +
                ", pigfarm='" + pigfarm + '\'' +
                ", pigfarm_nm='" + pigfarm_nm + '\'' +
                ", qx_pigfarm='" + qx_pigfarm + '\'' +
                ", qx_pigfarm_nm='" + qx_pigfarm_nm + '\'' +
                ", roles='" + roles + '\'' +
                ", role_id=" + role_id +
                ", z_org_id='" + z_org_id + '\'' +
                ", z_org_nm='" + z_org_nm + '\'' +
                ", z_dj_jc='" + z_dj_jc + '\'' +
                ", vindicator='" + vindicator + '\'' +
                ", vindicator_nm='" + vindicator_nm + '\'' +
                ", id_key='" + id_key + '\'' +
                ", m_org_id='" + m_org_id + '\'' +
                ", username='" + username + '\'' +
                ", usrdesc='" + usrdesc + '\'' +
                ", z_staff_num='" + z_staff_num + '\'' +
                ", informationer='" + informationer + '\'' +
                ", z_logid='" + z_logid + '\'' +
                ", usr_pass='***'" +
                ", is_boss=" + is_boss +
                ", z_is_an='" + z_is_an + '\'' +
                '}';
    }
}
