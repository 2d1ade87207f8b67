/*
 * Holds a user's login, org, dept, pigfarm and role fields as a plain bean with a no-argument
 * constructor and one getter and setter per field, with no validation or conversion. Unlike
 * UserInfo, it neither extends a base class nor implements Serializable, and it stores many ids
 * and flags as double or float rather than String or int. It defines no toString, so printing an
 * instance shows only the class name and hash code, not the usr_pass or z_pass fields.
 */
package com.alrerel.bean;

public class UserVO{

    /**
     * Named usrname, while UserInfo uses username, so any copy between the two by property name
     * leaves this field unmatched.
     */
    private String usrname;
    /**
     * id_key is a double here but a String in UserInfo, so copying across needs a conversion:
     * String.valueOf(12.0) gives "12.0", not "12", and Double.parseDouble("12") gives 12.0.
     */
    private double id_key;
    private String usrdesc;
    private String usr_pass;
    private double role_id;
    private double use_tag;
    private String z_name;//姓名
    private String z_dj_jc;
    private String vindicator;//用户负责人id
    private String vindicator_nm;//用户负责人名称
    private double z_org_id;//公司id
    private String z_org_nm;//公司名称
    private double z_dept_id;//部门id
    private String z_dept_nm;//部门名称

    private String z_staff_num;//员工编号
    private double z_dept_principal;// 主管
    private String z_logid;// 登陆id
    private String pigfarm;//当前用户的猪场
    private String pigfarm_nm;//当前用户猪场名称
    private String qx_pigfarm;//权限猪场
    private String qx_pigfarm_nm;//权限猪场名称
    private String roles;//当前用户角色编码
    /**
     * order_cd is a double here but an int in UserInfo, so casting a value such as 3.7 into the
     * int field truncates it to 3.
     */
    private double order_cd;//排序
    private String rolename;
    /**
     * is_manager and bass are floats that start at 0.0f, so an unset flag reads the same as an
     * explicit 0.
     */
    private float is_manager;//是否系统管理员
    private String z_theme;
    private double z_org_type;
    private String z_pass;
    private float bass;

    /**
     * Declared explicitly, so a no-argument constructor stays available for code that creates
     * instances reflectively; super() only runs Object's constructor, and every field keeps its
     * default.
     */
    public UserVO(){
        super();
    }

    public float getBass() {
        return bass;
    }

    public void setBass(float bass) {
        this.bass = bass;
    }

    public double getId_key() {
        return id_key;
    }

    public void setId_key(double id_key) {
        this.id_key = id_key;
    }

    public String getUsrname() {
        return usrname;
    }

    public void setUsrname(String usrname) {
        this.usrname = usrname;
    }

    public String getUsrdesc() {
        return usrdesc;
    }

    public void setUsrdesc(String usrdesc) {
        this.usrdesc = usrdesc;
    }

    public String getUsr_pass() {
        return usr_pass;
    }

    public void setUsr_pass(String usr_pass) {
        this.usr_pass = usr_pass;
    }

    public double getRole_id() {
        return role_id;
    }

    public void setRole_id(double role_id) {
        this.role_id = role_id;
    }

    public double getUse_tag() {
        return use_tag;
    }

    public void setUse_tag(double use_tag) {
        this.use_tag = use_tag;
    }

    public String getZ_name() {
        return z_name;
    }

    public void setZ_name(String z_name) {
        this.z_name = z_name;
    }
    public String getZ_dj_jc() {
        return z_dj_jc;
    }

    public void setZ_dj_jc(String z_dj_jc) {
        this.z_dj_jc = z_dj_jc;
    }

    public String getZ_org_nm() {
        return z_org_nm;
    }

    public void setZ_org_nm(String z_org_nm) {
        this.z_org_nm = z_org_nm;
    }

    /**
     * Reads z_zc_id, whose declaration comes further down the class; Java lets methods use a field
     * declared below them, so this order has no effect.
     */
    public double getZ_zc_id() {
        return z_zc_id;
    }

    public void setZ_zc_id(double z_zc_id) {
        this.z_zc_id = z_zc_id;
    }

    public String getZ_zc_nm() {
        return z_zc_nm;
    }

    public void setZ_zc_nm(String z_zc_nm) {
        this.z_zc_nm = z_zc_nm;
    }

    public String getZ_theme() {
        return z_theme;
    }

    public void setZ_theme(String z_theme) {
        this.z_theme = z_theme;
    }

    public double getZ_org_type() {
        return z_org_type;
    }

    public void setZ_org_type(double z_org_type) {
        this.z_org_type = z_org_type;
    }

    /**
     * Declared after the accessors that use them; like the other fields, they start as 0.0 and
     * null.
     */
    private double z_zc_id;
    private String z_zc_nm;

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

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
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

    public double getOrder_cd() {
        return order_cd;
    }

    public void setOrder_cd(double order_cd) {
        this.order_cd = order_cd;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public float getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(float is_manager) {
        this.is_manager = is_manager;
    }




    public double getZ_org_id() {
        return z_org_id;
    }

    public void setZ_org_id(double z_org_id) {
        this.z_org_id = z_org_id;
    }

    public double getZ_dept_id() {
        return z_dept_id;
    }

    public void setZ_dept_id(double z_dept_id) {
        this.z_dept_id = z_dept_id;
    }

    public String getZ_dept_nm() {
        return z_dept_nm;
    }

    public void setZ_dept_nm(String z_dept_nm) {
        this.z_dept_nm = z_dept_nm;
    }

    public String getZ_staff_num() {
        return z_staff_num;
    }

    public void setZ_staff_num(String z_staff_num) {
        this.z_staff_num = z_staff_num;
    }

    public double getZ_dept_principal() {
        return z_dept_principal;
    }

    public void setZ_dept_principal(double z_dept_principal) {
        this.z_dept_principal = z_dept_principal;
    }

    public String getZ_logid() {
        return z_logid;
    }

    public void setZ_logid(String z_logid) {
        this.z_logid = z_logid;
    }

    /**
     * z_pass is a second password field beside usr_pass; the two are independent, and setting one
     * does not change the other.
     */
    public String getZ_pass() {
        return z_pass;
    }

    public void setZ_pass(String z_pass) {
        this.z_pass = z_pass;
    }
}
