/*
 * Sets up a Baidu MapView and its location client, and offers small map helpers. initBaiduMap
 * strips child views from the map view, turns on the my-location layer at zoom 16 and returns a
 * LocationClient set for high-accuracy GPS fixes in bd09ll coordinates, with the caller's listener
 * registered; the client is not started here. The marker, centering and location-data helpers act
 * on a BaiduMap, and the two converters pass a LatLng through the SDK's CoordinateConverter from a
 * chosen source type.
 */
package com.utils;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zhuok.alrerel.R;

import java.lang.ref.WeakReference;

public class MapUtils {

    public static LocationClient initBaiduMap(MapView mapView, BDLocationListener listener) {
        // Needs at least four children: once index 1 is removed the later views shift down, so the
        // next call removes what was originally the fourth child.
        mapView.removeViewAt(1);
        mapView.removeViewAt(2);
        mapView.showZoomControls(false);
        mapView.showZoomControls(false);
        BaiduMap mapObj = mapView.getMap();
        mapObj.setMyLocationEnabled(true);
        mapObj.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 设置缩放级别
        mapObj.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        // The option object below takes effect only once it is passed to setLocOption, and fixes
        // reach the caller only through the registered listener.
        LocationClient mLocClient = new LocationClient(mapView.getContext());

        mLocClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");   //返回的定位结果是百度经纬度
        option.setIsNeedAddress(false);
        option.setIsNeedLocationDescribe(false);
        option.setNeedDeviceDirect(false);
        mLocClient.setLocOption(option);
        return mLocClient;
    }

    public static void addMarker(MapView mapView, double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker);

        // Nothing is cleared first, so repeated calls add further markers.
        OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap);
        //在地图上添加Marker，并显示
        mapView.getMap().addOverlay(option);
    }

    public static void addMarker(BaiduMap baiduMap,LatLng latLng) {
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marker);

        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
    }

    public static void setMapCenterPoint(BaiduMap mapView, float zoom, LatLng latlng) {
        WeakReference<BaiduMap> mMap = new WeakReference<>(mapView);
        BaiduMap baiduMap = mMap.get();
        // The marker goes on the same point that the camera is then centered on at the given zoom.
        addMarker(baiduMap, latlng);
        MapStatus mapStatus = new MapStatus.Builder().target(latlng).zoom(zoom).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);

    }

    public static void setMapPoint(BaiduMap mapView, float zoom) {
        WeakReference<BaiduMap> mMap = new WeakReference<>(mapView);
        BaiduMap baiduMap = mMap.get();
        MyLocationData locData = new MyLocationData.Builder()
                .direction(100).latitude(39.963175)
                .longitude(116.400244).build();
// 设置定位数据
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationData(locData);
    }


    public static LatLng gpsToBaidu(LatLng newLL) {
        //坐标转换
        CoordinateConverter converter = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.GPS)
                .coord(newLL);
        // Treats the input as GPS coordinates and returns the SDK's conversion into Baidu
        // coordinates.
        return converter.convert();
    }

    public static LatLng BaiduToGCJ(LatLng newLL){
        //坐标转换
        CoordinateConverter converter = new CoordinateConverter()
                .from(CoordinateConverter.CoordType.COMMON)
                .coord(newLL);
        // Same flow as gpsToBaidu, but the input is declared as the COMMON coordinate type, so
        // that is the source the result is converted from.
        return converter.convert();
    }



}
