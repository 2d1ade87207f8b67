/*
 * Holds a strain or breed answer: a flag and a list of entries, each an integer id_key with its
 * display value. Only the list and the entry fields have getters.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import java.util.List;

/**
 * 品系 getPigStrain / 品种 getPigBreed：id_key 与名称 value
 */
public class GetPigStrain {

    private String flag;
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private int id_key;
        private String value;

        public int getId_key() {
            return id_key;
        }

        public String getValue() {
            return value;
        }
    }
}
