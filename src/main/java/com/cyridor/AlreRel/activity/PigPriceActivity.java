/*
 * Shows the blank layout with its date field made visible and fills that field with the province
 * name from GeocoderService.getProvice. The lookup runs inside a Handler message posted from
 * onCreate, so it happens on the main thread after onCreate returns. The BaseActivity hooks and
 * the list refresh callbacks are all left empty.
 */
package com.cyridor.AlreRel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alrerel.activity.BaseActivity;
import com.alrerel.listview.XListView;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.GeocoderService;
import com.zhuok.alrerel.R;

public class PigPriceActivity extends BaseActivity implements XListView.IXListViewListener{
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blank);
		
		
		//将该Activity 压入栈中	
		ExitApplication.getInstance().addActivity(this);	
		final EditText ed=(EditText) findViewById(R.id.ed_date);
		ed.setVisibility(View.VISIBLE);
		handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {             
           	  ed.setText(GeocoderService.getProvice(PigPriceActivity.this));
            }  
	 };
        
	 // The what value 0 is not checked by handleMessage; posting it only defers the setText call
	 // to the main looper.
	 handler.sendEmptyMessage(0);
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
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onLoadMore() {
		
	}

}
