// Stand-in for the EZVIZ video SDK (not served by any registry): base of request beans; their @HttpParam fields are sent.
package com.videogo.openapi.bean;

public class BaseInfo {
}
