/*
 * The title is fixed by the constructor, while radio_first_name has a setter, so the chosen rating
 * can change and the item keeps its name.
 */
package com.alrerel.bean;

/**
 * 巡场评价项：评价（优/良/差）与项目名称
 */
public class TourEvaEntity {

    private String radio_first_name;
    private String title_name;

    public TourEvaEntity(String radio_first_name, String title_name) {
        this.radio_first_name = radio_first_name;
        this.title_name = title_name;
    }

    public String getRadio_first_name() {
        return radio_first_name;
    }

    public void setRadio_first_name(String radio_first_name) {
        this.radio_first_name = radio_first_name;
    }

    public String getTitle_name() {
        return title_name;
    }
}
