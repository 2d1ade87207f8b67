// Stand-in for the Hikvision CAS client library (not served by any registry): request for one cloud recording.
package com.hik.CASClient;

public class ST_CLOUDREPLAY_INFO {
    public int iFileType;
    public int iStreamType;
    public int iPlayType;
    public int iFrontType;
    public String szAuthorization;
    public String szFileID;
    public String szOffsetTime;
    public String szBeginTime;
    public String szEndTime;
    public String szCamera;
    public String szClientSession;
}
