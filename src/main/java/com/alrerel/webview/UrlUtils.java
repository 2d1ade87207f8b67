package com.alrerel.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * 将url转化为可用的url进行调用。 主要是搜索引擎的选择问题
 */
public class UrlUtils {
	// Note : if there is no "." , that's mean it is a search.
    public static boolean isUrl(String url){
        return url.contains(".");
    }

    /**
     * The pattern comes from the "GeneralSearchUrl" preference, with Constants.URL_SEARCH_GOOGLE
     * as the default. It must contain one %s for the keyword, which is inserted URL-encoded as UTF-8.
     */
    public static String getSearchUrl(Context context, String keyword){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String searchUrl = Constants.URL_SEARCH_GOOGLE;
        // 更改搜索引擎的来源。
        searchUrl = prefs.getString("GeneralSearchUrl", searchUrl);
        return String.format(searchUrl, Uri.encode(keyword));
    }

    public static String checkUrl(String inUrl){
        String result = inUrl;
        if(null != result && result.length() > 0){
            // 如果不是http协议的网页html。
            if(!result.startsWith("http://") && !result.startsWith("https://") &&
                    !result.startsWith("file://") && !result.startsWith("about:blank") &&
                    !result.startsWith("about:start")){
                result = "http://" + result;
            }
        }
        return result;
    }
}
