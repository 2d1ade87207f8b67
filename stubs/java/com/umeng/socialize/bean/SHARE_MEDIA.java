// Stand-in for the UMeng share SDK (not served by any registry): the share platforms the app configures (WeChat, QQ).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
