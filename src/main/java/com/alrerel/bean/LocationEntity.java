/*
 * Holds a location record as a top-level flag string plus one nested InfoBean carrying ids,
 * latitude, longitude and an upload date. Both levels are plain mutable holders: setters store
 * what they are given and getters return it unchanged, with no parsing or checks.
 */
package com.alrerel.bean;

public class LocationEntity {

    private String flag;
    /**
     * Starts null until setInfo is called, so a caller chaining getInfo().getZ_latitude() must
     * handle a missing InfoBean first.
     */
    private InfoBean info;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static, so an InfoBean can be created on its own without an enclosing LocationEntity
     * instance.
     */
    public static class InfoBean {

        /**
         * The int fields default to 0 when never set, so an absent id cannot be told apart from a
         * real 0.
         */
        private int id_key;
        /**
         * Coordinates and the upload date are kept as text; turning them into numbers or dates is
         * left to callers.
         */
        private String z_latitude;
        private int upload_id;
        private String z_longitude;
        private int z_zc_id;
        private String upload_date;

        public int getId_key() {
            return id_key;
        }

        public void setId_key(int id_key) {
            this.id_key = id_key;
        }

        public String getZ_latitude() {
            return z_latitude;
        }

        public void setZ_latitude(String z_latitude) {
            this.z_latitude = z_latitude;
        }

        public int getUpload_id() {
            return upload_id;
        }

        public void setUpload_id(int upload_id) {
            this.upload_id = upload_id;
        }

        public String getZ_longitude() {
            return z_longitude;
        }

        public void setZ_longitude(String z_longitude) {
            this.z_longitude = z_longitude;
        }

        public int getZ_zc_id() {
            return z_zc_id;
        }

        public void setZ_zc_id(int z_zc_id) {
            this.z_zc_id = z_zc_id;
        }

        public String getUpload_date() {
            return upload_date;
        }

        public void setUpload_date(String upload_date) {
            this.upload_date = upload_date;
        }
    }
}
