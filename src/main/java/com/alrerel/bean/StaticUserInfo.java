/*
 * Holds the logged-in user's profile in static fields, so every caller in the process reads and
 * writes one shared copy through static getters and setters instead of passing an object around.
 * The setters store values as given, and the getters hand them back unchanged, except getId_key,
 * which turns null or empty into an empty string. Nothing here saves the values, so they last only
 * while the class stays loaded. Nothing synchronizes access across threads. Fields read as null or
 * 0 until their setter has run.
 */
package com.alrerel.bean;

import android.text.TextUtils;

/**
 * 封装用户信息的静态类
 */
public class StaticUserInfo {
    /**
     * 角色ID
     */
    private static int role_id;
    /**
     * 角色名称
     */
    private static String roles;
    /**
     * 用户ID
     */
    private static String id;
    /**
     * 用户登录账号
     */
    private static String username;
    /**
     * 0 普通用户账户；1，场管理员账号；2 部管理人员账号
     */
    private static int is_manager;
    /**
     * 1 查看；2 增 ;4；改；8；删
     */
    private static int bass;
    /**
     * 订单CD
     */
    private static int order_cd;
    /**
     * 场区ID
     */
    private static String pigfarm;
    /**
     * 场区名称
     */
    private static String pigfarm_nm;
    /**
     * 权限猪场ID
     */
    private static String qx_pigfarm;
    /**
     * 权限场名称
     */
    private static String qx_pigfarm_nm;
    /**
     * 部门ID
     */
    private static String z_org_id;
    /**
     * 部门名称
     */
    private static String z_org_nm;
    /**
     * 员工信息
     */
    private static String vindicator;
    /**
     * 员工名称
     */
    private static String vindicator_nm;
    /**
     * Carries no descriptive comment; it is stored and returned like the other strings and stays
     * null until setZ_dj_jc runs.
     */
    private static String z_dj_jc;
    /**
     * 数据操作Key
     */
    private static String id_key;
    private static String m_org_id;

    /**
     * Like every field here, these three strings start as null and change only through their own
     * setters.
     */
    private static String usrdesc;
    private static String z_staff_num;
    private static String informationer;

    public static String getId() {
        return id;
    }

    public static void setId(String id) {
        StaticUserInfo.id = id;
    }

    /**
     * An unset value reads as 0, the same number the field comment gives for an ordinary user
     * account, so a missing login cannot be told apart from that role here.
     */
    public static int getIs_manager() {
        return is_manager;
    }

    public static void setIs_manager(int is_manager) {
        StaticUserInfo.is_manager = is_manager;
    }

    /**
     * Returns the stored int as given, with no bit test here. Before setBass runs, the value is 0,
     * which matches none of the listed codes.
     */
    public static int getBass() {
        return bass;
    }

    public static void setBass(int bass) {
        StaticUserInfo.bass = bass;
    }

    public static int getOrder_cd() {
        return order_cd;
    }

    public static void setOrder_cd(int order_cd) {
        StaticUserInfo.order_cd = order_cd;
    }

    public static String getPigfarm() {
        return pigfarm;
    }

    public static void setPigfarm(String pigfarm) {
        StaticUserInfo.pigfarm = pigfarm;
    }

    public static String getPigfarm_nm() {
        return pigfarm_nm;
    }

    public static void setPigfarm_nm(String pigfarm_nm) {
        StaticUserInfo.pigfarm_nm = pigfarm_nm;
    }

    public static String getQx_pigfarm() {
        return qx_pigfarm;
    }

    public static void setQx_pigfarm(String qx_pigfarm) {
        StaticUserInfo.qx_pigfarm = qx_pigfarm;
    }

    public static String getQx_pigfarm_nm() {
        return qx_pigfarm_nm;
    }

    public static void setQx_pigfarm_nm(String qx_pigfarm_nm) {
        StaticUserInfo.qx_pigfarm_nm = qx_pigfarm_nm;
    }

    public static String getRoles() {
        return roles;
    }

    public static void setRoles(String roles) {
        StaticUserInfo.roles = roles;
    }

    public static int getRole_id() {
        return role_id;
    }

    public static void setRole_id(int role_id) {
        StaticUserInfo.role_id = role_id;
    }

    public static String getZ_org_id() {
        return z_org_id;
    }

    public static void setZ_org_id(String z_org_id) {
        StaticUserInfo.z_org_id = z_org_id;
    }

    public static String getZ_org_nm() {
        return z_org_nm;
    }

    public static void setZ_org_nm(String z_org_nm) {
        StaticUserInfo.z_org_nm = z_org_nm;
    }

    public static String getZ_dj_jc() {
        return z_dj_jc;
    }

    public static void setZ_dj_jc(String z_dj_jc) {
        StaticUserInfo.z_dj_jc = z_dj_jc;
    }

    public static String getVindicator() {
        return vindicator;
    }

    public static void setVindicator(String vindicator) {
        StaticUserInfo.vindicator = vindicator;
    }

    public static String getVindicator_nm() {
        return vindicator_nm;
    }

    public static void setVindicator_nm(String vindicator_nm) {
        StaticUserInfo.vindicator_nm = vindicator_nm;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so an unset key and an
     * empty key both come back as "". Callers can then join the result into other strings without
     * getting the text null.
     */
    public static String getId_key() {
        if (TextUtils.isEmpty(id_key)) return "";
        return id_key;
    }

    /**
     * Stores the value as given, null included; the fallback to an empty string happens only when
     * reading.
     */
    public static void setId_key(String id_key) {
        StaticUserInfo.id_key = id_key;
    }

    public static String getM_org_id() {
        return m_org_id;
    }

    public static void setM_org_id(String m_org_id) {
        StaticUserInfo.m_org_id = m_org_id;
    }

    public static String getUsername() {
        return username;
    }

    public static void setUsername(String username) {
        StaticUserInfo.username = username;
    }

    public static String getUsrdesc() {
        return usrdesc;
    }

    public static void setUsrdesc(String usrdesc) {
        StaticUserInfo.usrdesc = usrdesc;
    }

    public static String getZ_staff_num() {
        return z_staff_num;
    }

    public static void setZ_staff_num(String z_staff_num) {
        StaticUserInfo.z_staff_num = z_staff_num;
    }

    public static String getInformationer() {
        return informationer;
    }

    public static void setInformationer(String informationer) {
        StaticUserInfo.informationer = informationer;
    }
}
