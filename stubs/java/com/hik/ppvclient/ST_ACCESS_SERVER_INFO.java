// Stand-in for the Hikvision P2P client library (not served by any registry): address and account of a P2P access server.
package com.hik.ppvclient;

public class ST_ACCESS_SERVER_INFO {
    public String szAcessServerIP;
    public int nAcessServerPort;
    public String szUserName;
    public String szUserPwd;
}
