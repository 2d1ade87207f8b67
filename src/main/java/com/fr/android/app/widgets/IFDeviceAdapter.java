/*
 * Lists the user's devices registered on the report server and shows each as a row with name, MAC
 * and an authentication switch. The constructor starts the request through getData. The callback
 * either shows a blocking message that closes the hosting Activity, or passes the array to
 * addData. addData turns it into maps in data, current device first, and calls
 * notifyDataSetChanged. getView then binds each map to a recycled row through ViewHolder. The
 * current device is marked by an "item0_" name prefix that getView strips before display.
 */
package com.fr.android.app.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.utils.IFUrlHelper;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置-手机-设备管理 获取服务器上的设备 并显示出来
 */
public class IFDeviceAdapter extends BaseAdapter {
    /**
     * One map per device with keys "name", "mac" and "isAuthenticated". Only addData writes it,
     * and it appends without clearing.
     */
    private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    protected int textViewId;
    protected int layoutId;
    protected int macId;
    protected Context context;

    public IFDeviceAdapter(Context context, int layoutId, int textViewId, int macId) {
        // context is assigned before getData runs, because getData reads the context field.
        // The request is asynchronous, so the list starts empty and fills in later
        // when addData calls notifyDataSetChanged.
        this.context = context;
        this.getData();
        this.layoutId = layoutId;
        this.textViewId = textViewId;
        this.macId = macId;
        // The context must be an Activity: its inflater builds the rows, and the same cast is used
        // to finish it from the error messages.
        this.mInflater = ((Activity) context).getLayoutInflater();
        this.context = context;
    }

    /**
     * 绘制List数据的位置
     */
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    protected LayoutInflater mInflater;


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String name = (String) data.get(position).get("name");
        //如果该Item没有被建立
        if (convertView == null) {
            //获取ViewHolder
            convertView = mInflater.inflate(layoutId, null);
            holder = new ViewHolder();
            // View ids are resolved by resource name at runtime, and only once per inflated row;
            // recycled rows reuse the holder.
            holder.deviceName = (TextView) convertView.findViewById(IFResourceUtil.getId(context, "device_name"));
            holder.switcher = (IFDeviceSwitcher) convertView.findViewById(IFResourceUtil.getId(context, "device_select"));

            holder.device_mac = (TextView) convertView.findViewById(IFResourceUtil.getId(context, "device_mac"));
            holder.deviceLocal = (TextView) convertView.findViewById(IFResourceUtil.getId(context, "device_local"));

            //Tag填充
            convertView.setTag(holder);
        } else {
            //从当前Tag中获取
            holder = (ViewHolder) convertView.getTag();
        }

        // The "item0_" marker is stripped and the switcher and "current device" label are set on
        // every bind, so the row shows correctly whether or not the view was recycled.
        if (IFStringUtils.isNotEmpty(name) && name.startsWith("item0_")) {
            holder.switcher.setVisibility(View.GONE);
            holder.deviceLocal.setVisibility(View.VISIBLE);
            String string = context.getString(IFResourceUtil.getStringId(context, "fr_current_device"));
            holder.deviceLocal.setText(string);
            name = name.replaceFirst("item0_", "");
        } else {
            holder.switcher.setVisibility(View.VISIBLE);
            holder.deviceLocal.setVisibility(View.GONE);
        }
        //设备名称
        holder.deviceName.setText(name);
        //设备MAC地址
        holder.device_mac.setText("MAC: " + (String) data.get(position).get("mac"));
        //设备状态是否通过验证
        Boolean isAuthenticated = (Boolean) data.get(position).get("isAuthenticated");
        // The switcher gets the auth flag, the name with the marker already removed, and the MAC.
        // It is marked non-clickable.
        holder.switcher.setValue(isAuthenticated);
        holder.switcher.setDevice_name(name);
        holder.switcher.setClickable(false);
        holder.switcher.setDevice_mac((String) (data.get(position).get("mac")));

        return convertView;
    }

    //获取数据

    private void getData() {
        //服务器的地址
        String ServerUrl = IFLoginInfo.getInstance(context).getServerUrl();
        String MainUrl = "fs_mobile_main";
        String Command = "fs_mobile_userdev";
        // The callback has three outcomes: null or empty means hardware binding is off, a first
        // element "error" means reauthorization, and anything else is bound. Both error messages
        // finish the Activity when confirmed.
        IFNetworkHelper.loadJSONArrayAsync(ServerUrl,MainUrl,Command,null,new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {

                //如果返回的JSON串为空我们就认为是无此权限
                if (jsonArray == null || jsonArray.length() == 0) {
                    String mess = context.getString(IFResourceUtil.getStringId(context,
                            "fr_hardware_binding_not_enabled"));
                    IFUIMessager.operation(context, mess, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IFUIMessager.dismiss();
                            ((Activity) context).finish();
                        }
                    });
                } else {
                    try {
                        // The return keeps an "error" reply from reaching addData, so no bogus row
                        // is built from it.
                        if (IFComparatorUtils.equals(jsonArray.getString(0), "error")) {
                            String mess = context.getString(IFResourceUtil.getStringId(context, "fr_reauthorize_device"));
                            IFUIMessager.operation(context, mess, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IFUIMessager.dismiss();
                                    ((Activity) context).finish();
                                }
                            });
                            return;
                        }
                    } catch (JSONException e) {
                        // If the first element can't be read as a string, the exception is only
                        // logged and the array still goes to addData.
                        IFLogger.error(e.getMessage());
                    }
                    //绑定数据
                    addData(jsonArray);
                }


            }

            // A failed request shows the same message as an empty reply and closes the Activity on
            // confirm.
            @Override
            public void loadFail() {
                String mess = context.getString(IFResourceUtil.getStringId(context,
                        "fr_hardware_binding_not_enabled"));
                IFUIMessager.operation(context, mess, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IFUIMessager.dismiss();
                        ((Activity) context).finish();
                    }
                });
            }
        });


    }

    /**
     * 将传过来的JSONArray数据挨个获取用map传递
     *
     * @param jArray 获取的JSONArray字段
     */

    private void addData(JSONArray jArray) {
        JSONObject d;
        HashMap<String, Object> map;
        String devName, mac;
        boolean ispassed;
        // The current device is found by exact name match against the server's "devname" values;
        // several entries with that name would all be marked current.
        String tmpDevName = IFUrlHelper.getDeviceName();
        //当前设备
        try {
            // The array is scanned twice so the current device comes first. For names [A, B, C]
            // with B current, this pass adds "item0_B" and the next adds A then C.
            for (int i = 0; i < jArray.length(); i++) {
                d = new JSONObject(jArray.getString(i));
                map = new HashMap<String, Object>();
                devName = d.getString("devname");
                if (IFComparatorUtils.equals(devName, tmpDevName)) {
                    map.put("name", "item0_" + devName);
                    mac = d.getString("macaddress");
                    ispassed = d.getBoolean("ispassed");//是否禁用或开启
                    map.put("mac", mac);
                    map.put("isAuthenticated", ispassed);
                    data.add(map);
                }

            }
            //其他设备
            for (int i = 0; i < jArray.length(); i++) {
                // The second pass adds every non-matching device in server order, without the
                // marker.
                d = new JSONObject(jArray.getString(i));
                map = new HashMap<String, Object>();
                devName = d.getString("devname");
                if (!(IFComparatorUtils.equals(devName, tmpDevName))) {
                    map.put("name", devName);
                    mac = d.getString("macaddress");
                    ispassed = d.getBoolean("ispassed");//是否禁用或开启
                    map.put("mac", mac);
                    map.put("isAuthenticated", ispassed);
                    data.add(map);
                }
            }
            // The notification is reached only if both passes finish. On a JSONException, the rows
            // added before the failure stay in data, but the list is not refreshed.
            this.notifyDataSetChanged();
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }

    }

    /**
     * Caches the four child views of one row so findViewById runs only when the row is first
     * inflated.
     */
    private static final class ViewHolder {
        public TextView deviceName;
        public TextView device_mac;
        public TextView deviceLocal;
        public IFDeviceSwitcher switcher;
    }
}
