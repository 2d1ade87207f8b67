// Stand-in for the Hikvision CAS client library (not served by any registry): what a CAS stream request asks of a device.
package com.hik.CASClient;

public class ST_STREAM_INFO {
    public String szDevSerial;
    public int iChannel;
    public int iStreamType;
    public String szOperationCode;
    public String szKey;
}
