/*
 * Ranking answer holding a flag and a list of rows. Each row carries text b1, integer b2, text
 * z_small_nm, and z_val as text. Callers must parse z_val themselves if they need a number.
 */
package com.alrerel.xcc.pigfarminfo.bean;

import java.util.List;

/**
 * 综合指数排名 AppAnZcControl/queryRanking：每行为一个猪场(b1)的第b2项指标(z_small_nm)的值(z_val)
 */
public class TableBeanRanking {

    private String flag;
    private List<InfoBean> info;

    public String getFlag() {
        return flag;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String b1;
        private int b2;
        private String z_small_nm;
        private String z_val;

        public String getB1() {
            return b1;
        }

        public int getB2() {
            return b2;
        }

        public String getZ_small_nm() {
            return z_small_nm;
        }

        public String getZ_val() {
            return z_val;
        }
    }
}
