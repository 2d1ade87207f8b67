/*
 * Holds a flag and a list of picture entries, each with an id, url and name, and both classes
 * provide toString methods that print every field. Neither class extends BaseEntity or implements
 * Serializable, unlike the other beans here, and InfosBean is a static nested class that needs no
 * enclosing SaleZZImg.
 */
package com.alrerel.bean;

import java.util.List;

public class SaleZZImg {

    private String flag;
    private List<InfosBean> infos;


    @Override
    public String toString() {
        // String concatenation prints null fields as the text null. For example, flag "1" with an
        // empty ArrayList gives SaleZZImg{flag='1', infos=[]}, and a null list prints infos=null.
        return "SaleZZImg{" +
                "flag='" + flag + '\'' +
                ", infos=" + infos +
                '}';
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    public static class InfosBean {

        private int id_key;
        private String z_pic_url;
        private String  z_pic_name ;


        @Override
        public String toString() {
            // The quotes are literal, so id_key 3 with a null url prints InfosBean{id_key=3,
            // z_pic_url='null', ...}.
            return "InfosBean{" +
                    "id_key=" + id_key +
                    ", z_pic_url='" + z_pic_url + '\'' +
                    ", z_pic_name='" + z_pic_name + '\'' +
                    '}';
        }

        public int getId_key() {
            return id_key;
        }

        public void setId_key(int id_key) {
            this.id_key = id_key;
        }

        public String getZ_pic_url() {
            return z_pic_url;
        }

        public void setZ_pic_url(String z_pic_url) {
            this.z_pic_url = z_pic_url;
        }

        public String getZ_pic_name() {
            return z_pic_name;
        }

        public void setZ_pic_name(String z_pic_name) {
            this.z_pic_name = z_pic_name;
        }
    }
}
