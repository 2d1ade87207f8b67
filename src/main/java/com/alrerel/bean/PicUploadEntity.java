/*
 * Pairs a picture payload string with an order code. Both are set by the constructor but remain
 * public and mutable, and toString prints both in full, payload included.
 */
package com.alrerel.bean;

/**
 * @describe:上传图片的实体类
 */
public class PicUploadEntity {
    public String f_pic_byte;
    public String f_order_cd;

    public PicUploadEntity(String f_pic_byte, String f_order_cd) {
        this.f_pic_byte = f_pic_byte;
        this.f_order_cd = f_order_cd;
    }

    @Override
    public String toString() {
        return "PicUploadEntity{" +
                "f_pic_byte='" + f_pic_byte + '\'' +
                ", f_order_cd='" + f_order_cd + '\'' +
                '}';
    }
}
