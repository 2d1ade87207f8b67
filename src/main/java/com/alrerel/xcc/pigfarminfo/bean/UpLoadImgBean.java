/*
 * Holds a picture payload and its name as two Strings, with accessors and a toString that prints
 * both.
 */
package com.alrerel.xcc.pigfarminfo.bean;

public class UpLoadImgBean {
    /**
     * These fields are package-private, so classes in the same package can bypass the accessors;
     * toString also prints z_pic_byte in full, however long it is.
     */
    String z_pic_byte;
    String z_pic_name;

    @Override
    public String toString() {
        return "UpLoadImgBean{" +
                "z_pic_byte='" + z_pic_byte + '\'' +
                ", z_pic_name='" + z_pic_name + '\'' +
                '}';
    }

    public String getZ_pic_byte() {
        return z_pic_byte;
    }

    public void setZ_pic_byte(String z_pic_byte) {
        this.z_pic_byte = z_pic_byte;
    }

    public String getZ_pic_name() {
        return z_pic_name;
    }

    public void setZ_pic_name(String z_pic_name) {
        this.z_pic_name = z_pic_name;
    }
}
