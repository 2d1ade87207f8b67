/*
 * info is a public field holding a static nested Credit, whose one string has only a getter.
 */
package com.alrerel.bean;

/**
 * 签到积分 setUserCredit：info.credit 为提示文字
 */
public class CreditInfo extends BaseEntity {

    public Credit info;

    public static class Credit {
        private String credit;

        public String getCredit() {
            return credit;
        }
    }
}
