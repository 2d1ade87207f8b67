// Stand-in for the Baidu map SDK (not served by any registry): the description of something to put on the map (a marker or a text); BaiduMap.addOverlay turns it into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
