/*
 * Portrait home screen built around a seven-item circular menu. The position of a tapped item
 * selects which activity to open. A center tap opens a report URL carrying the user's org id and
 * session token in a URL-loading activity. The settings button opens MineActivity. Pressing back
 * twice within two seconds exits through ExitApplication, which every activity in this document
 * registers with in onCreate.
 */
package com.cyridor.AlreRel.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.WarnActivity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.xcc.pigfarminfo.ZrscNewActivity;
import com.zhuok.alrerel.R;
import com.zhy.view.CircleMenuLayout;

/**
 *
 * 猪场信息（类）
 *
 */
public class Farminformation extends BaseActivity {

    private long exitTime = 0;

    private CircleMenuLayout mCircleMenuLayout;

    /**
     * Read once when the activity instance is constructed, before onCreate runs, and reused for
     * every center click.
     */
    private UserInfo usrinfo = func.getUserInfo();

    /**
     * mItemTexts and mItemImgs are parallel arrays: index i pairs text i with icon i, and the same
     * index arrives as pos in itemClick. Both must keep the same length (seven here).
     */
    private String[] mItemTexts = new String[]{"预警信息", "猪只存栏", "昨日生产", "昨日死淘", "智能采集", "种猪存栏 ", "空怀母猪"};
    private int[] mItemImgs = new int[]{R.drawable.home_mbank_5_normal_yj, R.drawable.home_mbank_3_clicked_cl,
            R.drawable.home_mbank_2_normal_sw, R.drawable.home_mbank_1_normal_tt, R.drawable.yf,
            R.drawable.home_mbank_3_normal_cl, R.drawable.home_mbank_6_normal};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.farm_info);
        ExitApplication.getInstance().addActivity(this);

        Button btn_set = (Button) findViewById(R.id.btn_set);
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Farminformation.this, MineActivity.class);
                startActivity(intent);
            }
        });

        mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.id_menulayout);
        mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);

        mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

            @Override
            public void itemClick(View view, int pos) {
                // Positions 0 to 6 each open one activity; the checks are independent ifs, so at
                // most one matches, and any other position does nothing.
                if (pos == 0) {
                    Intent intent = new Intent(Farminformation.this, WarnActivity.class);
                    startActivity(intent);
                }
                if (pos == 1) {
                    Intent intent = new Intent(Farminformation.this, rzclActivity.class);
                    startActivity(intent);
                }
                if (pos == 2) {
                    Intent intent = new Intent(Farminformation.this, ZrscNewActivity.class);
                    startActivity(intent);
                }
                if (pos == 3) {
                    Intent intent = new Intent(Farminformation.this, zrstActivity.class);
                    startActivity(intent);
                }
                if (pos == 4) {
                    Intent intent = new Intent(Farminformation.this, FatteningActivity.class);
                    startActivity(intent);
                }
                if (pos == 5) {

                    Intent intent = new Intent(Farminformation.this, Sowherds.class);
                    startActivity(intent);

                }
                if (pos == 6) {
                    Intent intent = new Intent(Farminformation.this, khmzActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void itemCenterClick(View view) {


                // The org id is appended as a query parameter. intentActivity then adds the cache
                // flag and the session token.
                intentActivity("http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/current_amount_total_mzkh.frm&p_zc_ids=" + usrinfo.getZ_org_id(), "空怀存栏");


            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void addEvent() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void setData() {

    }

    /**
     * 点击一次是提示，按两次退出系统
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // exitTime starts at 0, so the first press always shows the toast. Example: a press at
            // t sets exitTime to t, a second press at t+1500 ms exits, and a second press at
            // t+2500 ms shows the toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                Toast.makeText(getApplicationContext(), "再按一次退出程序",

                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                ExitApplication.getInstance().exit(this);
            }
            // Returning true consumes the back key, so the default handling that would finish only
            // this activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void intentActivity(String url, String title) {
        Intent intent = new Intent();
        intent.setClass(Farminformation.this, LoadAppFromURLActivity.class);
        // The parameters are appended with '&', so url must already contain a '?' query string, as
        // the center-click URL does.
        url += "&cached=app&session=" + func.getToken();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
