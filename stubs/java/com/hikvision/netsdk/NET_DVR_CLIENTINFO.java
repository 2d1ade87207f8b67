// Stand-in for the Hikvision network SDK (not served by any registry): what a live-view request asks of a device.
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
    public String sMultiCastIP;
}
