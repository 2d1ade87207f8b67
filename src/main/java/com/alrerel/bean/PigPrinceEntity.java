/*
 * Holds three String values plus a row index on top of BaseSearchEntity, typed with itself as the
 * parameter, and has no logic beyond getters and setters.
 */
package com.alrerel.bean;

import java.io.Serializable;

public class PigPrinceEntity extends BaseSearchEntity<PigPrinceEntity> implements Serializable {
    private String z_avg_price;
    private String z_weight_price;
    private String z_avg_weight;

    /**
     * The String fields start null, but rowIndex is a primitive that starts at 0, so an unset
     * index reads as 0.
     */
    private int rowIndex;

    public String getZ_avg_price() {
        return z_avg_price;
    }

    public void setZ_avg_price(String z_avg_price) {
        this.z_avg_price = z_avg_price;
    }

    public String getZ_weight_price() {
        return z_weight_price;
    }

    public void setZ_weight_price(String z_weight_price) {
        this.z_weight_price = z_weight_price;
    }

    public String getZ_avg_weight() {
        return z_avg_weight;
    }

    public void setZ_avg_weight(String z_avg_weight) {
        this.z_avg_weight = z_avg_weight;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }
}
