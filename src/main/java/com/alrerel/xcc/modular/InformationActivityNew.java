/*
 * Shows a grid of ten information entries and opens a screen, a dialog or a server request
 * depending on which entry is tapped. getData fills formList, and setData attaches an adapter plus
 * a click listener that branches on the tapped entry's label. The sign-in reward entry sends a
 * request through the presenter, and its reply is handled in getDataFormServer under flagCredit.
 * Back must be pressed twice within two seconds to leave the app.
 */
package com.alrerel.xcc.modular;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.CreditInfo;
import com.alrerel.bean.InformationItem;
import com.alrerel.bean.UserInfo;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.news.InformationWebViewActivity;
import com.alrerel.presenter.PresenterInterface;
import com.cyridor.AlreRel.activity.MaterialInfoActivity;
import com.cyridor.AlreRel.activity.TrendChartActivity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class InformationActivityNew extends BaseActivity implements InterfaceGetElement {

    @Bind(R.id.gv_top)
    GridView mGvTop;

    private PresenterInterface presenter = new PresenterInterface(this, this);

    /**
     * Grid entries in display order; the click handler reads the label at the tapped position, so
     * this list and the adapter must share one order.
     */
    private List<InformationItem> formList = new ArrayList<>();

    /**
     * Passed with the credit request, then replaced by the cast reply when it arrives.
     */
    private CreditInfo entity = new CreditInfo();

    /**
     * Request id sent with the credit request and compared in getDataFormServer to recognise its
     * reply.
     */
    private int flagCredit = 1;

    /**
     * Extra key that tells MaterialInfoActivity which search to show.
     */
    public static final String SEARCH_WHAT = "search_what";

    /**
     * Created lazily on the first WeChat tap and reused on every later one.
     */
    private AlertDialog aDialog;


    @Override
    public void addEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and ButterKnife binding come before super.onCreate, so mGvTop is already set for
        // anything the base class runs there; registering with ExitApplication lets exit close
        // this activity with the rest.
        setContentView(R.layout.information_new);
        ButterKnife.bind(this);
        ExitApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initViews() {

    }

    @Override
    public void getData() {
        formList.add(new InformationItem("走势图", R.drawable.zst_n));
        formList.add(new InformationItem("原料信息", R.drawable.ylcx_n));
        formList.add(new InformationItem("猪价信息", R.drawable.zjhq_n));
        formList.add(new InformationItem("行业动态", R.drawable.hydt_n));
        formList.add(new InformationItem("猪病防治", R.drawable.zbfz_n));
        formList.add(new InformationItem("猪病诊断", R.drawable.zjzd_n));
        formList.add(new InformationItem("OK微信", R.drawable.okwx_n));
        formList.add(new InformationItem("OK论坛", R.drawable.oklt_n));
        formList.add(new InformationItem("OK社区", R.drawable.oksq_n));
        formList.add(new InformationItem("签到有奖", R.drawable.qdyj_n));
    }

    @Override
    public void setData() {
        mGvTop.setAdapter(new CommonAdapter<InformationItem>(InformationActivityNew.this, R.layout.item_gv, formList) {
            @Override
            public void convert(ViewHolder helper, InformationItem item) {
                helper.setImageResource(R.id.img_item, item.getInfoImage());
                helper.setText(R.id.tv_item, item.getInfoName());
            }
        });
        mGvTop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch is by label text, so each case string must match its name in getData
                // exactly; a renamed entry, or one whose label matches no case, does nothing.
                switch (formList.get(position).getInfoName()) {
                    case "走势图":
                        launch(InformationActivityNew.this, TrendChartActivity.class);
                        break;
                    case "原料信息":
                        // The two material screens differ only in the SEARCH_WHAT index and the
                        // type string they pass.
                        Intent intent1 = new Intent(InformationActivityNew.this, MaterialInfoActivity.class);
                        intent1.putExtra(SEARCH_WHAT, 0);
                        intent1.putExtra("type", "0");
                        startActivity(intent1);
                        break;
                    case "猪价信息":
                        Intent intent2 = new Intent(InformationActivityNew.this, MaterialInfoActivity.class);
                        intent2.putExtra(SEARCH_WHAT, 1);
                        intent2.putExtra("type", "100004");
                        startActivity(intent2);
                        break;
                    case "行业动态":
                        // The five web entries all open InformationWebViewActivity and differ only
                        // in their info_type number.
                        Intent intent3 = new Intent(InformationActivityNew.this, InformationWebViewActivity.class);
                        intent3.putExtra("info_type", 1);
                        startActivity(intent3);
                        break;
                    case "猪病防治":
                        Intent intent = new Intent(InformationActivityNew.this, InformationWebViewActivity.class);
                        intent.putExtra("info_type", 2);
                        startActivity(intent);
                        break;
                    case "猪病诊断":
                        Intent i2 = new Intent(InformationActivityNew.this, InformationWebViewActivity.class);
                        i2.putExtra("info_type", 6);
                        startActivity(i2);
                        break;
                    case "OK论坛":
                        Intent i3 = new Intent(InformationActivityNew.this, InformationWebViewActivity.class);
                        i3.putExtra("info_type", 7);
                        startActivity(i3);
                        break;
                    case "OK社区":
                        Intent i4 = new Intent(InformationActivityNew.this, InformationWebViewActivity.class);
                        i4.putExtra("info_type", 3);
                        startActivity(i4);
                        break;
                    case "OK微信":
                        // Builds the dialog body: the pig_ok_code image, at least 250 dp square
                        // after conversion to pixels by func.dip2px, above a large caption.
                        LayoutInflater fl = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View diglayout = fl.inflate(
                                R.layout.item_statistics, null);
                        ImageView imgView = (ImageView) diglayout.findViewById(R.id.img_statistics);
                        imgView.setMinimumWidth(func.dip2px(InformationActivityNew.this, 250));
                        imgView.setMinimumHeight(func.dip2px(InformationActivityNew.this, 250));
                        imgView.setImageResource(R.drawable.pig_ok_code);
                        TextView tv_code = (TextView) diglayout.findViewById(R.id.tv_statistics);
                        tv_code.setText("欢迎关注猪OK微信公众号");
                        tv_code.setTextSize(25);
                        if (null == aDialog) {
                            aDialog = new AlertDialog.Builder(InformationActivityNew.this).create();
                        }
                        // A dialog still showing from an earlier tap is dismissed before it is
                        // shown again; any exception thrown by show is caught and dropped.
                        if (null != aDialog && aDialog.isShowing())
                            aDialog.dismiss();
                        try {
                            aDialog.show();
                        } catch (Exception e) {
                        }
                        // The custom view is set after show so that it replaces the default alert
                        // content; tapping the image closes the dialog, and so does pressing Back,
                        // because it is cancelable.
                        aDialog.setContentView(diglayout);
                        aDialog.setCancelable(true);
                        imgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != aDialog && aDialog.isShowing())
                                    aDialog.dismiss();
                            }
                        });
                        break;
                    case "签到有奖":
                        UserInfo userinfo = func.getUserInfo();
                        // params is inherited; with no logged-in user, name and id are sent as
                        // empty strings rather than null.
                        params.put("usrname", userinfo == null ? "" : userinfo.getUsername());
                        params.put("usrid", userinfo == null ? "" : userinfo.getId_key());
                        params.put("z_credit", "1");
                        params.put("z_type", "0");
                        presenter.getObject("setUserCredit", entity, params, flagCredit);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void getDataFormServer(BaseEntity baseEntity, int flag) {
        // Only replies tagged with flagCredit are handled; the credit text from the reply is shown
        // in a long toast.
        if (flagCredit == flag) {
            entity = (CreditInfo) baseEntity;
            CharSequence context = entity.info.getCredit();
            Toast.makeText(this, context, Toast.LENGTH_LONG).show();
        }
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back. A press more than 2000 ms after the previous one shows a hint and records
        // the time; a quicker one closes the app through ExitApplication. Because exitTime starts
        // at 0, the first press always shows the hint. Presses at 10000 ms and 11500 ms are 1500
        // ms apart, so the second one exits.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                ExitApplication.getInstance().exit(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
