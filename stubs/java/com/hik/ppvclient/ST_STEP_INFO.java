// Stand-in for the Hikvision P2P client library (not served by any registry): one step of a P2P connection (the stand-in records none).
package com.hik.ppvclient;

public class ST_STEP_INFO {
}
