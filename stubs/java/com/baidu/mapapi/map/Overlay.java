// Stand-in for the Baidu map SDK (not served by any registry): something placed on the map, drawn by MapView in zIndex order.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Overlay {

    final LatLng position;
    final int zIndex;

    Overlay(LatLng position, int zIndex) {
        this.position = position;
        this.zIndex = zIndex;
    }
}
