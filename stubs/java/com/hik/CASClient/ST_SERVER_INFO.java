// Stand-in for the Hikvision CAS client library (not served by any registry): address of a CAS (command) server.
package com.hik.CASClient;

public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
