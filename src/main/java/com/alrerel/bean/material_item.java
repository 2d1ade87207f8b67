/*
 * Holds a response whose public list contains material_item_t rows, each with four string fields
 * set through a single four-argument constructor and read through plain getters and setters.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

public class material_item extends BaseEntity {

    public List<material_item_t> info;

    public class material_item_t implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The "" initializers run before the constructor body, which then overwrites them with its
         * arguments, so a null argument still leaves the field null.
         */
        String s_stuff_nm = ""; // 物资名称

        String s_money = ""; // 金额

        String s_date = ""; // 时间

        String s_port_nm; // 哪个阶段
        
        /**
         * The first parameter is s_port_nm, not s_stuff_nm, so the argument order differs from the
         * field order above.
         */
        public material_item_t(String s_port_nm, String s_stuff_nm,
                               String s_money, String s_date) {
            this.s_port_nm = s_port_nm;
            this.s_stuff_nm = s_stuff_nm;
            this.s_money = s_money;
            this.s_date = s_date;
        }

        public String getS_port_nm() {
            return s_port_nm;
        }

        public void setS_port_nm(String s_port_nm) {
            this.s_port_nm = s_port_nm;
        }

        public String getS_stuff_nm() {
            return s_stuff_nm;
        }

        public void setS_stuff_nm(String s_stuff_nm) {
            this.s_stuff_nm = s_stuff_nm;
        }

        public String getS_money() {
            return s_money;
        }

        public void setS_money(String s_money) {
            this.s_money = s_money;
        }

        public String getS_date() {
            return s_date;
        }

        public void setS_date(String s_date) {
            this.s_date = s_date;
        }
    }
}
