/*
 * Lists sale-price records in a paged pull-to-load list, filtered by organisation and by a start
 * and end date picked in a dialog. getData() resets the shared func.start_index, the parameter map
 * and the rows, then calls initData(). initData() posts the query on a background thread and hands
 * the raw JSON string to the handler. The handler parses it on the main thread and appends the
 * rows. onLoadMore() moves the offset on by one page before calling initData() again. Dates pass
 * through DateSelectActivity using the shared Constants.calDate, and added or edited rows come
 * back through onActivityResult.
 */
package com.alrerel.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.salePriceAdapter;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.saleprice_item;
import com.alrerel.listview.XListView;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.Tools;
import com.cynovia.widget.DebugLog;
import com.cyridor.AlreRel.activity.DateSelectActivity;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SalePriceActivity extends BaseActivity implements XListView.IXListViewListener{
    private XListView mListView;
    private salePriceAdapter mAdapter;

    private EditText ed_dt_start; // 询报价开始日期
    private EditText ed_dt_end;	  // 询报价结束日期

    /**
     * Rows shown in the list. Each response is appended here, and getData() clears it before a new
     * filtered query.
     */
    private List<saleprice_item.saleprice_item_t> saleprices = new ArrayList<saleprice_item.saleprice_item_t>();

    private Handler handler;
    /**
     * Organisation id sent as z_org_id. It starts as the logged-in user's and is replaced by the
     * spinner choice when the filter dialog is confirmed.
     */
    private String z_org_id;

    /**
     * Query dates as text. Both are set to today in onCreate, and the dialog's fields show them
     * each time it opens.
     */
    private String dt_start = "";
    private String dt_end = "";

    /**
     * Request codes for DateSelectActivity, told apart in onActivityResult; 201 is the code used
     * for the edit screen.
     */
    private static final int DT_START = 1;
    private static final int DT_END = 2;

    /**
     * Shown by getData() and cancelled by the handler whenever a message arrives, whatever its
     * outcome.
     */
    private CustomProgressDialog dialog;

    private Button btn_select;
    @SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.saleprice);

         UserInfo userInfo= func.getUserInfo();
        // An absent user gives an empty organisation id instead of null.
        z_org_id=userInfo==null?"":userInfo.getZ_org_id();
        // Created on the main thread, so list and toast updates happen here with the worker's
        // result. Message 10 carries the POST response string, or null when the request returned
        // nothing.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (dialog != null) {
                    dialog.cancel();
                }
                if (msg.what == 10) {

                    String json = (String) msg.obj;

                    if(json !=null){
                        try{
                            saleprice_item saleprice_items = func
                                    .getGson()
                                    .fromJson(json, saleprice_item.class);
                            // Only a parsed body whose flag is exactly the string "true" counts as
                            // success. The page is appended to the accumulated rows, and a new
                            // adapter is set over all of them, so the list is rebuilt on every
                            // page.
                            if (saleprice_items!= null
                                    && "true".equals(saleprice_items.flag)) {
                                // query success
                                saleprices.addAll(saleprice_items.info);
                                mAdapter = new salePriceAdapter(
                                        SalePriceActivity.this,
                                        android.R.layout.simple_list_item_1,
                                        saleprices);
                                mListView.setAdapter(mAdapter);

                                // A page shorter than 10 rows is treated as the last one and
                                // disables pull-to-load; a full page of 10 ends the load-more.
                                if (saleprice_items.info.size() < 10) {
                                    mListView.setPullLoadEnable(false);
                                } else if (saleprice_items.info.size() >= 10) {
                                    mAdapter.notifyDataSetChanged();
                                    onLoad();
                                }

                            } else {
                                // failed
                                Toast.makeText(
                                        SalePriceActivity.this,
                                        R.string.get_data_failed,
                                        Toast.LENGTH_LONG).show();

                            }
                        }catch(Exception e){
                            // When the body does not fit saleprice_item, it is parsed again as a
                            // generic entity so its info text can be shown; a body that is not
                            // JSON shows the failure toast.
                            try {
                                MyBaseEntity base=func.getGson().fromJson(json, MyBaseEntity.class);
                                Toast.makeText(
                                        SalePriceActivity.this,
                                        base.info,
                                        Toast.LENGTH_LONG).show();
                            } catch (Exception e2) {
                                Toast.makeText(SalePriceActivity.this,
                                        R.string.get_data_failed, Toast.LENGTH_LONG).show();
                            }
                        }


                    }else{
                        if(json ==null){
                            // 网络请求失败
                            Toast.makeText(SalePriceActivity.this, R.string.connect_failed, Toast.LENGTH_LONG).show();
                        }
                        return;
                    }


                }
            }
        };

        ExitApplication.getInstance().addActivity(this);
        // Both dates default to the device's current date in year-month-day form with dashes, the
        // same text the dialog fields show.
        dt_start = dt_end = new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date());
        Tools.setNewBarColor(findViewById(R.id.layout_top), SalePriceActivity.this);

        btn_select = (Button) findViewById(R.id.select);
        // Builds a new filter dialog on each click. Its fields start from the current dt_start and
        // dt_end, so a cancelled dialog leaves the last confirmed filter in place.
        btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog ad = new AlertDialog.Builder(SalePriceActivity.this).create();
                View textEntryView = LayoutInflater.from(SalePriceActivity.this).inflate(R.layout.saleprice_select, null);
                ad.setView(textEntryView);

                // 日期1
                ed_dt_start = (EditText) textEntryView.findViewById(R.id.dt_date_start);
                ed_dt_start.setText(dt_start);
                ed_dt_start.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The picker gets the current date through the shared Constants.calDate
                        // and writes its choice back there; onActivityResult reads it after
                        // RESULT_OK.
                        Constants.calDate = dt_start;
                        Intent intent = new Intent(SalePriceActivity.this, DateSelectActivity.class);
                        startActivityForResult(intent, DT_START);

                    }
                });
                // 日期2
                ed_dt_end = (EditText) textEntryView.findViewById(R.id.dt_date_end);
                ed_dt_end.setText(dt_end);
                ed_dt_end.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Constants.calDate = dt_end;
                        Intent intent = new Intent(SalePriceActivity.this, DateSelectActivity.class);
                        startActivityForResult(intent, DT_END);

                    }
                });

                final List<Dict> dictList = new ArrayList<Dict>();
                final Spinner sp_org = (Spinner) textEntryView.findViewById(R.id.sp_org);
                // Pairs the comma-separated ids and names from func by position, so the name list
                // needs at least as many entries as the id list. For ids "a,b" and names "A,B" the
                // spinner gets (a,A) then (b,B).
                for(int j = 0; j < func.getVindicator().split(",").length;j ++){
                    dictList.add(new Dict(func.getVindicator().split(",")[j],func.getVindicator_nm().split(",")[j]));
                }

                ArrayAdapter<Dict> dictArrayAdapter = new ArrayAdapter<Dict>(SalePriceActivity.this,R.layout.simple_spinner_textcolor,dictList);
                sp_org.setAdapter(dictArrayAdapter);
                // Each selection recolours the chosen row's text white. The cast relies on the
                // spinner layout's item view being a TextView.
                sp_org.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ((TextView) view).setTextColor(Color.WHITE);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                Button btn_yes = (Button) textEntryView.findViewById(R.id.btn_sure);
                Button btn_no = (Button) textEntryView.findViewById(R.id.btn_cancel);
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetJavaScriptEnabled")
                    @Override
                    public void onClick(View v) {

                        // Confirming copies the dialog dates and chosen organisation into the
                        // fields initData() reads. getData() then starts a fresh query from the
                        // first row, and the dialog is dismissed.
                        dt_start = ed_dt_start.getText().toString();
                        dt_end = ed_dt_end.getText().toString();
                        z_org_id = ((Dict)sp_org.getSelectedItem()).getId();

                        getData();

                        ad.cancel();
                    }
                });
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.cancel();
                    }
                });

                ad.getWindow().setGravity(Gravity.CENTER);
                ad.show();
            }
        });

        mListView = (XListView) findViewById(R.id.lv_category);
        // Load-more starts enabled and pull-to-refresh is off, which matches the empty
        // onRefresh().
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);

        Button btn_new = (Button) findViewById(R.id.btn_new);
        btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen in add mode; its result returns under request code 201 and
                // is handled in onActivityResult.
                Intent intent = new Intent(SalePriceActivity.this, EditSalePriceActivity.class);
                intent.putExtra("addFlag", 1);
                setResult(Activity.RESULT_OK, intent);
                startActivityForResult(intent, 201);
            }
        });

        ImageView btn_back = (ImageView) findViewById(R.id.back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalePriceActivity.this.finish();
            }
        });

        // The base class onCreate runs last, after this method has set the layout and every
        // listener.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void addEvent() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void setData() {

    }
    /**
     * Ends both list indicators and labels the last refresh time with a fixed text.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");

    }
    @Override
    public void onRefresh() {
    }
    @Override
    public void onLoadMore() {
        // The offset advances by 10 per page, the rcount initData() requests and the page size
        // the handler checks.
        func.start_index += 10;
        initData();
    }
    @Override
    public void getData() {
        // Restarts from row 1 and turns load-more back on, since an earlier short page may have
        // switched it off.
        func.start_index = 1;
        mListView.setPullLoadEnable(true);

        dialog = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
        dialog.show();
        // The parameter map and shown rows are cleared so results from the previous filter are not
        // mixed in.
        params.clear();
        saleprices.clear();
        initData();
    }
    private void initData() {
        // The POST runs off the main thread, and the handler brings the result back to it, since
        // views may only be touched there.
        new Thread(new Runnable() {

            @Override
            public void run() {
            	 UserInfo userInfo= func.getUserInfo();
                // Values are read when the thread runs, so they reflect the current filter and
                // offset. For the second page index_start is 11 and rcount is 10.
                params.put("m_org_id", userInfo==null?"":userInfo.getM_org_id());
                params.put("z_org_id", z_org_id);
                params.put("dt_start", dt_start);
                params.put("dt_end", dt_end);
                params.put("index_start", String.valueOf(func.start_index));
                params.put("rcount", String.valueOf(10));
                String json = func.sendPOSTRequest("salePrice", params);

                DebugLog.out("json" + json);

                Message msg = Message.obtain();
                msg.what = 10;
                msg.obj = json;

                handler.sendMessage(msg);

            }

        }).start();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DT_START:
                if (resultCode == Activity.RESULT_OK) {
                    // The chosen date is read from Constants.calDate, not from the result Intent.
                    dt_start = Constants.calDate;
                    ed_dt_start.setText(dt_start);

                }
                break;
            case DT_END:
                if (resultCode == Activity.RESULT_OK) {
                    dt_end = Constants.calDate;
                    ed_dt_end.setText(dt_end);
                }
                break;

            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    // A position of -1 means a new record, which is inserted at the top. Any other
                    // value replaces the row at that index.
                    int position = data.getIntExtra("position", -1);
                    if (-1 != position) {
                        saleprices.set(position, (saleprice_item.saleprice_item_t) data.getSerializableExtra("salePriceVO"));
                    } else {
                        saleprices.add(0, (saleprice_item.saleprice_item_t) data.getSerializableExtra("salePriceVO"));
                    }
                    // Setting the adapter again makes the list redraw with the changed rows.
                    mListView.setAdapter(mAdapter);
                }
                break;
        }
    }
}
