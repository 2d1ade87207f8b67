// Stand-in for the Tencent XG push SDK (not served by any registry): a push event's data (title and content).
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private String title = "";
    private String content = "";
    private String customContent = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
