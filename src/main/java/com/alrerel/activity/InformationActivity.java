/*
 * Shows a grid of ten tiles and routes each tap. Most tiles start another activity with extras,
 * one opens a dialog with an image, and the last sends a credit request through the presenter.
 * That request's reply is handled in getDataFormServer and shown as a toast. MyAdapter binds the
 * tile list built in getData to the grid, and the click switch depends on that list's order. A
 * second back press within two seconds calls ExitApplication.exit.
 */
package com.alrerel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.CreditInfo;
import com.alrerel.bean.InformationItem;
import com.alrerel.bean.UserInfo;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.news.InformationWebViewActivity;
import com.alrerel.presenter.PresenterInterface;
import com.cyridor.AlreRel.activity.MaterialInfoActivity;
import com.cyridor.AlreRel.activity.MineActivity;
import com.cyridor.AlreRel.activity.TrendChartActivity;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity implements InterfaceGetElement {

	/**
	 * Time of the last back press that showed the exit toast. Because it starts at 0, the first
	 * press always shows the toast, since the current time is far more than 2000 ms past 0.
	 */
	private long exitTime = 0;

	private GridView gv_info;
	private List<InformationItem> formList = new ArrayList<InformationItem>();

	private AlertDialog aDialog;
	/**
	 * Receives this activity twice: once as the context and once as the InterfaceGetElement it
	 * implements.
	 */
	private PresenterInterface presenter = new PresenterInterface(this, this);

	/**
	 * Request code for the credit call; getDataFormServer ignores replies that carry any other
	 * flag.
	 */
	private int flagCredit = 1;
	private CreditInfo entity = new CreditInfo();

	/**
	 * Extra key and values passed to MaterialInfoActivity. Tile 1 sends SEARCH_MATERIAL and tile 2
	 * sends SEARCH_PIG.
	 */
	public static final String SEARCH_WHAT = "search_what";
	public static final int SEARCH_MATERIAL = 0;
	public static final int SEARCH_PIG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set, the activity is registered with ExitApplication and the settings
		// button is wired, all before super.onCreate is called.
		setContentView(R.layout.information);
		ExitApplication.getInstance().addActivity(this);
		Button btn_set = (Button) findViewById(R.id.btn_set);
		btn_set.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InformationActivity.this,
						MineActivity.class);
				startActivity(intent);
			}
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		gv_info = (GridView) findViewById(R.id.gv_statistics);
	}

	@Override
	public void getData() {
		// The order of these entries matters, because the tile at index i is handled by case i in
		// addEvent. Inserting or moving an entry here also needs the switch updated.
		formList.add(new InformationItem("走势图", R.drawable.bu_01));
		formList.add(new InformationItem("原料信息", R.drawable.bu_02));
		formList.add(new InformationItem("猪价信息", R.drawable.bu_06));
		formList.add(new InformationItem("行业动态", R.drawable.bu_07));
		formList.add(new InformationItem("猪病防治", R.drawable.zbfz));
		formList.add(new InformationItem("猪病诊断", R.drawable.zbzd));
		formList.add(new InformationItem("OK微信", R.drawable.okwx));
		formList.add(new InformationItem("OK论坛", R.drawable.oklt));
		formList.add(new InformationItem("OK社区", R.drawable.oksq));
		formList.add(new InformationItem("签到有奖", R.drawable.bu_10));
	}

	@Override
	public void setData() {
		gv_info.setAdapter(new MyAdapter());
	}

	@Override
	public void addEvent() {

		gv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 3, 4, 5, 7 and 8 all open InformationWebViewActivity and differ only
				// in the info_type extra.
				switch (position) {
				case 0:
					Intent intenttrend = new Intent(InformationActivity.this,TrendChartActivity.class);
					startActivity(intenttrend);
					break;
				case 1:
					Intent intentNews = new Intent(InformationActivity.this,
							MaterialInfoActivity.class);
					intentNews.putExtra(SEARCH_WHAT, SEARCH_MATERIAL);
					intentNews.putExtra("type","0");
					startActivity(intentNews);
					break;
				case 2:
					Intent intentPig = new Intent(InformationActivity.this,
							MaterialInfoActivity.class);
					intentPig.putExtra(SEARCH_WHAT, SEARCH_PIG);
					intentPig.putExtra("type","100004");
					startActivity(intentPig);
					break;
				case 3:
					Intent intentnews1 = new Intent(InformationActivity.this,
							InformationWebViewActivity.class);
					intentnews1.putExtra("info_type", 1);
					startActivity(intentnews1);
					break;
				case 4:
					Intent intent3 = new Intent(InformationActivity.this,
							InformationWebViewActivity.class);
					intent3.putExtra("info_type", 2);
					startActivity(intent3);
					break;
				case 5:
					Intent intentzb = new Intent(InformationActivity.this,
							InformationWebViewActivity.class);
					intentzb.putExtra("info_type", 6);
					startActivity(intentzb);
					break;
				case 6:
					// Builds a fresh tile view on each tap, with the image enlarged to at least
					// 250 dp on each side, converted to pixels by func.dip2px.
					LayoutInflater sys_inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View v_item = sys_inflater.inflate(
							R.layout.item_statistics, null);
					ImageView image = (ImageView) v_item
							.findViewById(R.id.img_statistics);
					image.setMinimumWidth(func.dip2px(InformationActivity.this,
							250));
					image.setMinimumHeight(func.dip2px(InformationActivity.this,
							250));
					image.setImageResource(R.drawable.pig_ok_code);
					TextView tv_title = (TextView) v_item
							.findViewById(R.id.tv_statistics);
					tv_title.setText("欢迎关注猪OK微信公众号");
					tv_title.setTextSize(25);

					// A single dialog is created once and reused. If it is still showing, it is
					// dismissed before being shown again.
					if (aDialog == null) {
						aDialog = new AlertDialog.Builder(
								InformationActivity.this).create();
					}
					if (aDialog != null && aDialog.isShowing()) {
						aDialog.dismiss();
					}
					try {
						aDialog.show();
					} catch (Exception e) {

					}
					// The content is set after show(), once the AlertDialog has built its window,
					// so the custom view takes the place of the dialog's own layout.
					aDialog.setContentView(v_item);
					aDialog.setCancelable(true);

					// Tapping the image closes the dialog, and setCancelable lets the back key
					// close it too.
					image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (aDialog != null && aDialog.isShowing()) {
								aDialog.dismiss();
							}

						}

					});
					break;
				case 7:
					Intent intentok = new Intent(InformationActivity.this,
							InformationWebViewActivity.class);
					intentok.putExtra("info_type", 7);
					startActivity(intentok);
					break;
				case 8:
					Intent intent1 = new Intent(InformationActivity.this,
							InformationWebViewActivity.class);
					intent1.putExtra("info_type", 3);
					startActivity(intent1);
					break;
				case 9:
					// When no user is stored, the name and id are sent as empty strings and the
					// request still goes out.
					UserInfo userInfo = func.getUserInfo();
					params.put("usrname", userInfo==null?"":userInfo.getUsername());
					params.put("usrid", userInfo==null?"":userInfo.getId_key());					
					params.put("z_credit", "1");
					params.put("z_type", "0");
					presenter.getObject("setUserCredit", entity, params,
							flagCredit);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes every back press. For example, presses at 10,000 ms and 11,500 ms are 1500 ms
		// apart, which is under 2000, so the second press exits. A press at 13,000 ms instead
		// would be 3000 ms after the first and would only show the toast again.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				ExitApplication.getInstance().exit(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void getDataFormServer(BaseEntity entity, int flag) {
		// The stored entity is replaced by the reply, and the reply's credit text is shown in a
		// toast.
		if (flagCredit == flag) {
			this.entity = (CreditInfo) entity;
			Toast.makeText(InformationActivity.this, this.entity.info.getCredit(), Toast.LENGTH_LONG).show(); ;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return formList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the InformationItem, so code that needs the
			// item must read formList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, final View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and tagged with its holder only when no recycled view is given.
			// Both branches rebind the image and text, because a recycled view still shows an
			// earlier position's tile.
			if (convertView == null) {
				LayoutInflater sys_inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v_item = sys_inflater.inflate(R.layout.item_statistics,
						null);
				holder = new ViewHolder();
				holder.img_statistics = (ImageView) v_item
						.findViewById(R.id.img_statistics);
				holder.tv_statistics = (TextView) v_item
						.findViewById(R.id.tv_statistics);
				v_item.setTag(holder);
				holder.img_statistics.setImageResource(formList.get(position)
						.getInfoImage());
				holder.tv_statistics.setText(formList.get(position)
						.getInfoName());
				return v_item;
			} else {
				holder = (ViewHolder) convertView.getTag();
				holder.img_statistics.setImageResource(formList.get(position)
						.getInfoImage());
				holder.tv_statistics.setText(formList.get(position)
						.getInfoName());
				return convertView;
			}
		};

		class ViewHolder {
			ImageView img_statistics;
			TextView tv_statistics;
		}
	}

}
