/*
 * List response whose static rows each hold one getter-only price string; nothing here picks a row
 * or parses the price.
 */
package com.alrerel.bean;

import java.util.List;

/**
 * 物资价格 queryMaterialPrice：info[0].z_price
 */
public class PrinceEntity extends BaseEntity {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String z_price;

        public String getZ_price() {
            return z_price;
        }
    }
}
