// Stand-in for the Hikvision CAS client library (not served by any registry): one pan/tilt/zoom command.
package com.hik.CASClient;

public class ST_PTZ_INFO {
    public String szCommand;
    public int iChannel;
    public String szAction;
    public int iSpeed;
    public int iPresetIndex;
}
