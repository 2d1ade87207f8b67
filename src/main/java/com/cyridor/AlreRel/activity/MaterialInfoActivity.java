/*
 * Hosts two tabs in one frame: a search fragment (MaterialFragment) added at startup and a web
 * fragment whose type comes from the "search_what" extra. The radio buttons swap the two through
 * turnToFragment, which hides one and adds or shows the other. whatFragment records the current
 * tab so the back icon and the hardware back key either finish the activity or hand the back step
 * to the web fragment. btn_select toggles the search fragment's condition panel and is shown only
 * on the search tab.
 */
package com.cyridor.AlreRel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.alrerel.activity.BaseActivity;
import com.alrerel.fragment.InformationWebViewFragment;
import com.alrerel.fragment.MaterialFragment;
import com.alrerel.xcc.utils.Tools;
import com.zhuok.alrerel.R;

public class MaterialInfoActivity extends BaseActivity implements View.OnClickListener {


	private MaterialFragment materialFragment;
	private InformationWebViewFragment industryTrendFragment;
	
	
	private RadioButton mBtnSearch, mBtnTrend;
	private Button btn_select;
	private ImageView back;
	FragmentManager fm;

	/**
	 * Holds 0 until initViews sets it to SEARCH_FRAGMENT; onClick and onKeyDown read it to decide
	 * what "back" means.
	 */
	private int whatFragment;
	private static final int SEARCH_FRAGMENT = 1;
	private static final int WEB_FRAGMENT = 2;
private int intentFlag;//1猪价,0原料
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_material_info);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		// Only 0 and 1 create the web fragment; any other value leaves industryTrendFragment null
		// and keeps the layout's button texts.
		intentFlag=getIntent().getIntExtra("search_what", 0);
		mBtnSearch = (RadioButton) findViewById(R.id.btn_fragment_search);
		mBtnTrend = (RadioButton) findViewById(R.id.btn_fragment_trend);
		back = (ImageView) findViewById(R.id.back);
		if (intentFlag== 0) {
			mBtnSearch.setText("原料查询");
			mBtnTrend.setText("原料行情");
			   industryTrendFragment = InformationWebViewFragment.newInstance(5);
			}
		if (intentFlag== 1) {
			mBtnSearch.setText("猪价查询");
			mBtnTrend.setText("猪价行情");
			   industryTrendFragment = InformationWebViewFragment.newInstance(4);
			}
		
		back.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mBtnTrend.setOnClickListener(this);
		
		 
		btn_select = (Button) findViewById(R.id.select);
		fm = this.getSupportFragmentManager();
		
		FragmentTransaction transaction = fm.beginTransaction();
		// Only the search fragment is added here; the web fragment is added lazily by
		// turnToFragment on the first switch to the trend tab.
		materialFragment = new MaterialFragment();
		 
		transaction.add(R.id.framelayout_trend, materialFragment);
		transaction.commit();
		whatFragment = 1;
		Tools.setNewBarColor(findViewById(R.id.ll_back), MaterialInfoActivity.this);
		
		
	}
	
	@Override
	public void getData() {
		 
		
	}

	@Override
	public void setData() {
		 
		
	}

	@Override
	public void addEvent() {
		btn_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Flips the condition panel on each press, so two presses restore the starting
				// state.
				if(!materialFragment.isSearchConditionVisible())
					materialFragment.setSearchConditionVisible(true);
				else
					materialFragment.setSearchConditionVisible(false);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fragment_search:
			if (btn_select.getVisibility()!= View.VISIBLE) {
				btn_select.setVisibility(View.VISIBLE);
			}
			// Skipped when the mode value left the web tab null or it was never added. whatFragment
			// still changes, though.
			if (industryTrendFragment != null && industryTrendFragment.isAdded()) {
				turnToFragment(industryTrendFragment,materialFragment);
			}
			whatFragment = SEARCH_FRAGMENT;
			break;
		case R.id.btn_fragment_trend:
			if (btn_select.getVisibility()== View.VISIBLE) {
				btn_select.setVisibility(View.INVISIBLE);
			}
			if (industryTrendFragment != null) {
				turnToFragment(materialFragment, industryTrendFragment);
			}
			whatFragment = WEB_FRAGMENT;
			break;
		case R.id.back:
			if(whatFragment == SEARCH_FRAGMENT){finish();}
			// With whatFragment at neither constant (before initViews), the back icon does
			// nothing.
			if(whatFragment == WEB_FRAGMENT){industryTrendFragment.back();}
			
			
		}
		
	}
	/**
	 * Both fragments share framelayout_trend; hiding instead of replacing keeps each fragment's
	 * views and state, and fragment2 is added only the first time it is shown.
	 */
	public void turnToFragment(Fragment fragment1, Fragment fragment2) {
		FragmentTransaction transaction = fm.beginTransaction();
		if (!fragment2.isAdded()) {
			transaction.hide(fragment1).add(R.id.framelayout_trend, fragment2);
		} else {
			transaction.hide(fragment1).show(fragment2);
		}
		transaction.commit();
	}
	/**
	 * @Description  拦截WEBVIEW返回事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is not passed to super on the web tab, so the activity's default back
		// handling does not run and the web fragment steps back instead.
		if(whatFragment == WEB_FRAGMENT&&keyCode==KeyEvent.KEYCODE_BACK){
			industryTrendFragment.back();
			
			return false;
		}else{
			return super.onKeyDown(keyCode, event);	
		}
	}
}
