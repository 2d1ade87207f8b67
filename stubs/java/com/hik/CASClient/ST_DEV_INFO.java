// Stand-in for the Hikvision CAS client library (not served by any registry): a device's serial with its operation code and key.
package com.hik.CASClient;

public class ST_DEV_INFO {
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
