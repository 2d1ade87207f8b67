// Stand-in for the Hikvision CAS client library (not served by any registry): one display (picture flip) command.
package com.hik.CASClient;

public class ST_DISPLAY_INFO {
    public String szCommand;
    public int iChannel;
    public String szRes;
}
