/*
 * List response; each FeedItem pairs an id with a display name.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 饲料品种 getForagetType：id_key 与 z_goods_nm
 */
public class FeedEntity extends BaseEntity {

    private List<FeedItem> info;

    public List<FeedItem> getInfo() {
        return info;
    }

    /**
     * Inner, not static, class, so creating one needs an enclosing FeedEntity instance, written as
     * outer.new FeedItem(id, name).
     */
    public class FeedItem implements Serializable {
        private String id_key;
        private String z_goods_nm;

        public FeedItem(String id_key, String z_goods_nm) {
            this.id_key = id_key;
            this.z_goods_nm = z_goods_nm;
        }

        public String getId_key() {
            return id_key;
        }

        public String getZ_goods_nm() {
            return z_goods_nm;
        }

        /**
         * 下拉框显示饲料名称
         */
        @Override
        public String toString() {
            // Only the name is shown, so two items with the same name look identical; the result
            // is null when the name was never set.
            return z_goods_nm;
        }
    }
}
