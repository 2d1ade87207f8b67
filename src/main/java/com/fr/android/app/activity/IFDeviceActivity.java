/*
 * Shows a list of devices in a ListActivity: an IFDeviceAdapter fills list_device_item rows
 * through their device_name and device_mac views, and the back image leaves through onBackPressed.
 */
package com.fr.android.app.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fr.android.app.widgets.IFDeviceAdapter;
import com.fr.android.stable.IFResourceUtil;

import java.util.List;
import java.util.Map;

public class IFDeviceActivity extends ListActivity {

    private static final String DEBUG_TAG = "IFDeviceActivity";
    private List<Map<String, Object>> data;
    private IFDeviceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IFResourceUtil.getLayoutId(this, "device"));
        // Layouts and view ids are looked up by name at runtime, so resources with these names
        // must exist.
        adapter = new IFDeviceAdapter(this,
                IFResourceUtil.getLayoutId(this, "list_device_item"),
                IFResourceUtil.getId(this, "device_name"),
                IFResourceUtil.getId(this, "device_mac")) {
        };
        setListAdapter(adapter);

        ImageView backBtn = (ImageView) findViewById(IFResourceUtil.getId(this, "device_back"));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
