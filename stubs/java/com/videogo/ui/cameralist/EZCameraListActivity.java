// Stand-in for the EZVIZ SDK's camera list screen (not served by any registry): lists the cameras that the stand-in cloud
// returns for the access token set with EZOpenSDK.setAccessToken; picking one opens the live view (EZRealPlayActivity).
package com.videogo.ui.cameralist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class EZCameraListActivity extends Activity {
    private final List<CameraInfoEx> mCameras = new ArrayList<CameraInfoEx>();
    private TextView mTip;
    private CameraAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ez_camera_list);
        mTip = (TextView) findViewById(R.id.ez_camera_list_tip);
        findViewById(R.id.ez_camera_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.ez_camera_listview);
        mAdapter = new CameraAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EZCameraListActivity.this, EZRealPlayActivity.class);
                intent.putExtra(EZRealPlayActivity.EXTRA_CAMERA_ID, mCameras.get(position).getCameraID());
                startActivity(intent);
            }
        });
        loadCameras();
    }

    private void loadCameras() {
        mTip.setText(R.string.ez_camera_list_loading);
        mTip.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CameraInfoEx> cameras = null;
                String error = null;
                try {
                    cameras = EZOpenSDK.getInstance().getCameraList();
                } catch (BaseException e) {
                    error = e.getMessage();
                }
                final List<CameraInfoEx> result = cameras;
                final String message = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        showCameras(result, message);
                    }
                });
            }
        }).start();
    }

    private void showCameras(List<CameraInfoEx> cameras, String error) {
        mCameras.clear();
        if (cameras != null) {
            mCameras.addAll(cameras);
        }
        mAdapter.notifyDataSetChanged();
        if (error != null) {
            mTip.setText(getString(R.string.ez_camera_list_fail, error));
            mTip.setVisibility(View.VISIBLE);
        } else if (mCameras.isEmpty()) {
            mTip.setText(R.string.ez_camera_list_empty);
            mTip.setVisibility(View.VISIBLE);
        } else {
            mTip.setVisibility(View.GONE);
        }
    }

    private class CameraAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mCameras.size();
        }

        @Override
        public Object getItem(int position) {
            return mCameras.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(EZCameraListActivity.this).inflate(R.layout.ez_camera_list_item, parent, false);
            CameraInfoEx camera = mCameras.get(position);
            TextView name = (TextView) view.findViewById(R.id.ez_camera_name);
            TextView status = (TextView) view.findViewById(R.id.ez_camera_status);
            name.setText(camera.getCameraName());
            boolean online = camera.getStatus() == 1;
            status.setText(online ? R.string.ez_camera_online : R.string.ez_camera_offline);
            status.setTextColor(getResources().getColor(online ? R.color.ez_online : R.color.ez_offline));
            return view;
        }
    }
}
