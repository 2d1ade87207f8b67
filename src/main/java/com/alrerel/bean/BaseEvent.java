/*
 * Two event shapes share one class: the key/value constructor leaves type null and position 0,
 * while the type/key/position constructor leaves value null.
 */
package com.alrerel.bean;

/**
 * EventBus事件：两参数时为 key/value，三参数时为 type(submit/unsubmit/modify/a_delete)、记录key和行号
 */
public class BaseEvent {

    private String type;
    private String key;
    private String value;
    /**
     * Defaults to 0 for key/value events, so a 0 here does not by itself show that a row was
     * meant.
     */
    private int position;

    public BaseEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public BaseEvent(String type, String key, int position) {
        this.type = type;
        this.key = key;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getPosition() {
        return position;
    }
}
