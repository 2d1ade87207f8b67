// Stand-in for the EZVIZ video SDK (not served by any registry): SDK switches; LOGGING turns the SDK's log lines on.
package com.videogo.constant;

public class Config {
    public static boolean LOGGING = false;
}
