/*
 * Covers both image sources: public path and base64 fields for a picked file, and a private id/url
 * pair with setters for a server copy.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 图片：本地选取的图片（缩略图、原图路径、base64内容），或服务器上的附件（pic_id_key、z_pic_url）
 */
public class ImageItem implements Serializable {

    public String thumbnailPath;
    public String sourcePath;
    public String base64Str;
    private String pic_id_key;
    private String z_pic_url;

    public String getSourcePath() {
        return sourcePath;
    }

    /**
     * 待上传的base64内容
     */
    public String getZ_base64() {
        // Reads base64Str as is; no encoding happens here, so it is null until a caller assigns
        // it.
        return base64Str;
    }

    public String getPic_id_key() {
        return pic_id_key;
    }

    public void setPic_id_key(String pic_id_key) {
        this.pic_id_key = pic_id_key;
    }

    public String getZ_pic_url() {
        return z_pic_url;
    }

    public void setZ_pic_url(String z_pic_url) {
        this.z_pic_url = z_pic_url;
    }
}
