// Stand-in for the FineReport mobile SDK's IFOverLayManager (the SDK is not served by any registry): puts the GIS chart's markers on the Baidu map and fits the map to them.
package com.fr.android.chart;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class IFOverLayManager {

    private final BaiduMap baiduMap;
    private List<OverlayOptions> data = new ArrayList<OverlayOptions>();
    private final List<Overlay> overlays = new ArrayList<Overlay>();

    public IFOverLayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(List<OverlayOptions> data) {
        this.data = data == null ? new ArrayList<OverlayOptions>() : data;
    }

    public void addToMap() {
        if (baiduMap == null) {
            return;
        }
        for (OverlayOptions options : data) {
            Overlay overlay = baiduMap.addOverlay(options);
            if (overlay != null) {
                overlays.add(overlay);
            }
        }
    }

    /**
     * Moves the map so that every marker added is in view.
     */
    public void zoomToSpan() {
        if (baiduMap == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        boolean any = false;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                builder.include(((Marker) overlay).getPosition());
                any = true;
            }
        }
        if (any) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
