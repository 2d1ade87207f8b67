/*
 * Holds warning messages, each a combined date-time string plus content, and splits that string at
 * its first space into a day part and a time part.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 预警信息 searchAlter：z_date 为预警时间（yyyy-MM-dd HH:mm:ss），z_content 为内容
 */
public class AlterMsgVO extends BaseEntity {

    public List<altermsg_t> info;

    public class altermsg_t {
        private String z_date;
        private String z_content;

        public String getZ_content() {
            return z_content;
        }

        /**
         * 预警日期部分（yyyy-MM-dd），用于分组
         */
        public String getZ_dayDate() {
            // A null date yields empty strings from both getters rather than throwing.
            if (z_date == null) {
                return "";
            }
            // Everything before the first space is the day; with no space at all, the whole string
            // is returned as the day.
            int space = z_date.indexOf(' ');
            return space < 0 ? z_date : z_date.substring(0, space);
        }

        /**
         * 预警时刻部分（HH:mm:ss）
         */
        public String getZ_hourDate() {
            if (z_date == null) {
                return "";
            }
            // Everything after the first space, to the end, is the time; with no space the time
            // part is empty.
            int space = z_date.indexOf(' ');
            return space < 0 ? "" : z_date.substring(space + 1);
        }
    }
}
