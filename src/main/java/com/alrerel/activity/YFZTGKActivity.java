/*
 * Shows one record of farm readings passed in through the intent under INTENT_KEY_ENTITY. getData
 * takes the first item of the entity's info list. setData copies that item's farm name,
 * temperature, NH3, humidity, count, wind speed and age into the text views. The server callbacks
 * do nothing.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.YFZTGKEntity;
import com.alrerel.implement.InterfaceGetElement;
import com.zhuok.alrerel.R;

public class YFZTGKActivity extends BaseProductionActivity implements InterfaceGetElement {

    public static final String INTENT_KEY_ENTITY = "yfztgk";
    private YFZTGKEntity.YFZTGKItem entity;
    private TextView tv_dorm_nm, yf_wendu, yf_anqi, yf_shidu, yf_cunlan, yf_fengsu, yf_riling;


    @Override
    public void setLayout() {
        setContentView(R.layout.yf_ztgk);
    }

    @Override
    public void initViews() {
        tv_dorm_nm = (TextView) findViewById(R.id.tv_dorm_nm);
        yf_wendu = (TextView) findViewById(R.id.yf_wendu);
        yf_anqi = (TextView) findViewById(R.id.yf_anqi);
        yf_shidu = (TextView) findViewById(R.id.yf_shidu);
        yf_cunlan = (TextView) findViewById(R.id.yf_cunlan);
        yf_fengsu = (TextView) findViewById(R.id.yf_fengsu);
        yf_riling = (TextView) findViewById(R.id.yf_riling);
    }

    @Override
    public void addEvent() {

    }

    @Override
    public void getData() {
        Intent intent = getIntent();
        YFZTGKEntity yfztgkEntity = (YFZTGKEntity) intent.getSerializableExtra(INTENT_KEY_ENTITY);
        // 只显示第一条记录
        if (yfztgkEntity.info.size() > 0) {
            entity = yfztgkEntity.info.get(0);
        }
    }

    @Override
    public void setData() {

        if (entity != null) {
            tv_dorm_nm.setText(entity.getZ_pigfarm_nm());
            yf_wendu.setText(entity.getZ_farm_temperature());
            yf_anqi.setText(entity.getZ_farm_nh3());
            yf_shidu.setText(entity.getZ_farm_rh());
            yf_cunlan.setText(entity.getP_count());
            yf_fengsu.setText(entity.getZ_farm_windspeed());
            yf_riling.setText(entity.getZ_age());
        }
    }


    @Override
    public void getDataFormServer(BaseEntity baseEntity, int flag) {

    }

    @Override
    public void getSavedFailedMsg() {

    }
}
