/*
 * Keeps the url and the params map reference as passed; the map is not copied, so later changes by
 * the caller show through getParams.
 */
package com.alrerel.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 保存失败时存到本地的请求：接口名与参数，下次进入列表时重发
 */
public class SaveLocalEntity implements Serializable {

    private String url;
    private Map<String, String> params;

    public SaveLocalEntity(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
