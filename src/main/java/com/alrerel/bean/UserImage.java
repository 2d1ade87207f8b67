/*
 * getInfo returns the stored byte array itself, not a copy, and it is null until populated.
 */
package com.alrerel.bean;

/**
 * 用户头像 getUserImage：info 为图片字节
 */
public class UserImage extends BaseEntity {

    private byte[] info;

    public byte[] getInfo() {
        return info;
    }
}
