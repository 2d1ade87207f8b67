/*
 * Lets the user pick a location on a Baidu map and returns it as two text coordinates. setData
 * prepares a location client whose callback centres the map, fills the latitude and longitude
 * fields and stops the client after a fix. A location passed in is shown instead of locating when
 * both of its values parse. The user can relocate or edit the fields, and confirm validates them
 * before finishing; the client is stopped again in onDestroy.
 */
package com.alrerel.activity.farmermanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.LocationBean;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.utils.MapUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

import java.util.Locale;

/**
 * 地图选点：显示传入的位置或当前定位（百度坐标 BD09），可重新定位或修改经纬度，
 * 点击确定后以"LocationBean"回传（结果码为 RESULT_CANCELED，调用方按此读取）。
 */
public class MapActivity extends BaseActivity {

    /**
     * The same key is used for the incoming extra and for the returned result.
     */
    public static final String KEY_LOCATION = "LocationBean";
    public static final int REQUEST_CODE = 1;

    private MineTitleView mine_title;
    private MapView mapView;
    private TextView tv_location_state;
    private EditText et_lat;
    private EditText et_lng;
    private TextView tv_relocate;
    private TextView tv_confirm;
    private LocationClient locationClient;
    private LocationBean locationBean;

    /**
     * 打开地图选点，locationBean 为当前位置（可为空），结果在调用方 onActivityResult 的请求码 1 中返回
     */
    public static void jumpEnter(LocationBean locationBean, Activity activity) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra(KEY_LOCATION, locationBean);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_map);
        mine_title = (MineTitleView) findViewById(R.id.mine_title);
        mapView = (MapView) findViewById(R.id.map_view);
        tv_location_state = (TextView) findViewById(R.id.tv_location_state);
        et_lat = (EditText) findViewById(R.id.et_lat);
        et_lng = (EditText) findViewById(R.id.et_lng);
        tv_relocate = (TextView) findViewById(R.id.tv_relocate);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void getData() {
        // Null when the caller passed a null bean or no extra; setData then starts locating.
        locationBean = (LocationBean) getIntent().getSerializableExtra(KEY_LOCATION);
    }

    @Override
    public void setData() {
        mine_title.setTitleName(getString(R.string.map_title));
        // 定位结果为百度经纬度
        locationClient = MapUtils.initBaiduMap(mapView, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Fixes that arrive after the activity starts finishing are ignored, as are null
                // results.
                if (isFinishing() || location == null) {
                    return;
                }
                showPoint(location.getLatitude(), location.getLongitude());
                tv_location_state.setText(R.string.map_located);
                // Stopping after the first fix means the fields are filled once per start and
                // later fixes do not overwrite edits; relocating starts the client again.
                locationClient.stop();
            }
        });
        // 已有位置时先显示已有位置，否则开始定位
        Double lat = parse(locationBean == null ? null : locationBean.getLatitude());
        Double lng = parse(locationBean == null ? null : locationBean.getLongitude());
        // Both values must parse; a bean with latitude "30.5" and an empty longitude falls through
        // to locating.
        if (lat != null && lng != null) {
            showPoint(lat, lng);
            tv_location_state.setText(R.string.map_current);
        } else {
            startLocation();
        }
    }

    @Override
    public void addEvent() {
        tv_relocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocation();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void startLocation() {
        // The state text shows not located until the callback delivers a fix.
        tv_location_state.setText(R.string.map_no_location);
        locationClient.start();
    }

    private void showPoint(double lat, double lng) {
        // The map is centred on the point at zoom level 16.
        MapUtils.setMapCenterPoint(mapView.getMap(), 16, new LatLng(lat, lng));
        // Locale.US forces a dot as decimal separator so that parse in confirm can read the text
        // back; 30.1234567 is shown as "30.123457".
        et_lat.setText(String.format(Locale.US, "%.6f", lat));
        et_lng.setText(String.format(Locale.US, "%.6f", lng));
    }

    /**
     * 经纬度须为数字且在范围内，纬度 -90~90，经度 -180~180
     */
    private void confirm() {
        Double lat = parse(et_lat.getText().toString());
        Double lng = parse(et_lng.getText().toString());
        // The bounds are inclusive: exactly 90 or -180 passes, 90.000001 is rejected.
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            Toast.makeText(this, R.string.map_wrong_location, Toast.LENGTH_SHORT).show();
            return;
        }
        LocationBean result = new LocationBean();
        // The trimmed field text is stored rather than the parsed number, so "30.5" typed by the
        // user is returned as "30.5", not padded to six digits.
        result.setLatitude(et_lat.getText().toString().trim());
        result.setLongitude(et_lng.getText().toString().trim());
        Intent data = new Intent();
        data.putExtra(KEY_LOCATION, result);
        setResult(RESULT_CANCELED, data);
        finish();
    }

    /**
     * Returns null for null, empty or non-numeric text; spaces are trimmed first, so " 30.5 "
     * gives 30.5.
     */
    private static Double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // locationClient is null only if setData never ran.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }
}
