package com.alrerel.webview;

/**
 * 应用内浏览器的常量
 */
public class Constants {
    /** 输入的不是网址时用的搜索地址，%s 为关键字（UrlUtils.getSearchUrl 的默认值） */
    public static final String URL_SEARCH_GOOGLE = "https://www.google.com/search?q=%s";
}
