/*
 * Immutable message record whose three strings are set once by the constructor; it is Serializable
 * and every field is a String.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 公告消息
 */
public class PushMessage implements Serializable {

    private String idKey;
    private String title;
    private String content;

    public PushMessage(String idKey, String title, String content) {
        this.idKey = idKey;
        this.title = title;
        this.content = content;
    }

    public String getIdKey() {
        return idKey;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
