/*
 * Singleton helper for image caching: it reports whether external storage is mounted and turns an
 * image URL into a cache file name by hashing the URL's directory part with MD5.
 */
package com.alrerel.imagemanager;

import android.os.Environment;

import java.security.MessageDigest;

/**
 * 图片缓存用的小工具
 */
public class Util {
    private static Util util;

    private Util() {
    }

    /**
     * Creates the single instance lazily; synchronized so that two first calls at the same time
     * cannot each build one.
     */
    public static synchronized Util getInstance() {
        if (util == null) {
            util = new Util();
        }
        return util;
    }

    /** 外部存储（SD卡）是否可写 */
    public boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 由图片地址得到缓存文件名：地址最后一个“/”之前部分的MD5加“_”，再接其后的部分（去掉?后的参数），
     * 如 http://host/upload/2017/a.jpg → (http://host/upload/2017 的MD5)_a.jpg
     */
    public String getImageName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        // The query is cut off first, so a '/' inside the parameters never counts as the last
        // slash.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        // A URL with no slash comes back unchanged apart from the removed query.
        if (slash >= 0) {
            name = md5(name.substring(0, slash)) + "_" + name.substring(slash + 1);
        }
        return name;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // OR-ing 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // every byte gives two zero-padded digits: 0x0a becomes "10a", then "0a".
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            // If the digest throws, the hex of String.hashCode is used instead, which gives a
            // shorter name that can collide.
            return Integer.toHexString(s.hashCode());
        }
    }
}
