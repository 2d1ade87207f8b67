// Stand-in for the Hikvision CAS client library (not served by any registry): fill-light level of one channel.
package com.hik.CASClient;

public class ST_CHAN_GLINTLIGHT_INFO {
    public int iChannelIndex;
    public int iLightValue;
    public String szRes;
}
