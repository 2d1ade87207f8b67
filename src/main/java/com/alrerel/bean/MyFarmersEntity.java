/*
 * Adds a getFlag accessor for the inherited public flag and wraps a list of id-only rows, each
 * with a getter and no setter.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 我的养户 yhgl/YhAdminAppController/getDormIdk：养户id列表
 */
public class MyFarmersEntity extends BaseEntity {

    private List<InfoBean> info;

    public String getFlag() {
        return flag;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id_key;

        public String getId_key() {
            return id_key;
        }
    }
}
