// Stand-in for the Baidu map SDK (not served by any registry): a marker placed on the map with its icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        super(position, zIndex);
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
