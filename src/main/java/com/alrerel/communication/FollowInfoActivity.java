/*
 * Shows one followed entry, passed in the launching intent under "followVO", and lets the user
 * follow or unfollow it. The follow icon's tag holds the state: "0" means not followed and "1"
 * means followed. A tap shows a progress dialog and posts addFollow or deleteFollow on a worker
 * thread. The parsed reply comes back through the Handler, which cancels the dialog and, when the
 * flag is "true", flips the tag, the icon and the send button. Back returns the list position and
 * the current tag to the caller. Tapping the image area copies three bundled asset images to
 * external storage and opens the zoom viewer on them.
 */
package com.alrerel.communication;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.follow_item;
import com.alrerel.factory.ImageZoomActivity;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.Tools;
import com.zhuok.alrerel.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注的动态的详情
 */
public class FollowInfoActivity extends Activity {
	/**
	 * Receives server replies from the worker threads: what 10 carries the addFollow result and
	 * what 11 the deleteFollow result, each a MyBaseEntity or null.
	 */
	private Handler Handler;
	/**
	 * Set in getData from the intent; the worker threads read its id key.
	 */
	private follow_item.follow_item_t item;
	private UserInfo userInfo;
	//关注
	private ImageView iv_follow;
	private TextView tv_title,tv_info;
	private LinearLayout ll_images;
	private Button btn_send;
	/**
	 * Replaced on each follow tap and cancelled by any message the Handler receives.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Position of the entry in the caller's list; it stays -1 when none was passed and is echoed
	 * back on leaving.
	 */
	private int pos = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.follow_info);
		
		Handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (dialog != null) {
					dialog.cancel();
				}
				
				if (msg.what == 11) {
					MyBaseEntity follow1 = (MyBaseEntity) msg.obj;
					if (follow1 != null) {
						Toast.makeText(FollowInfoActivity.this, follow1.info, Toast.LENGTH_LONG).show();
						
						// After a successful unfollow the state becomes "0" and sending is
						// disabled.
						if ("true".equals(follow1.flag)) {
							iv_follow.setTag("0");
							iv_follow.setBackgroundResource(R.drawable.switch_off_green);
							btn_send.setBackgroundResource(R.drawable.send_msg_off);
							btn_send.setEnabled(false);
						}
						
					} else {
						// A null entity, meaning the reply could not be parsed into a result,
						// shows the generic failure text.
						Toast.makeText(FollowInfoActivity.this,R.string.follow_failed, Toast.LENGTH_LONG).show();
					}
				} else if (msg.what == 10) {
					MyBaseEntity follow0 = (MyBaseEntity) msg.obj;
					if (follow0 != null) {
						Toast.makeText(FollowInfoActivity.this, follow0.info, Toast.LENGTH_LONG).show();
						
						// After a successful follow the state becomes "1" and sending is enabled,
						// using the send_msg_on background rather than the selector that getData
						// uses.
						if ("true".equals(follow0.flag)) {
							iv_follow.setTag("1");
							iv_follow.setBackgroundResource(R.drawable.switch_on_green);
							btn_send.setBackgroundResource(R.drawable.send_msg_on);
							btn_send.setEnabled(true);
						}
						
					} else {
						Toast.makeText(FollowInfoActivity.this,R.string.follow_failed, Toast.LENGTH_LONG).show();
					}
				}
			}
		};
		
		ll_images = (LinearLayout) findViewById(R.id.ll_images);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_info = (TextView) findViewById(R.id.tv_info);
		
		//查看大图，测试
		ll_images.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Writes each asset image at JPEG quality 100 to a fixed folder, creating the
				// folder first when it is absent.
				try {
					//先创建目录
					File destPathFile = new File("/sdcard/follow_img/");
					if(!destPathFile.exists()) {
						destPathFile.mkdirs();
					}
					
					AssetManager am = getResources().getAssets();
					//读取输入流
					Bitmap bitmap_1 = BitmapFactory.decodeStream(am.open("follow_img/follow_img_1.jpg"));
					Bitmap bitmap_2 = BitmapFactory.decodeStream(am.open("follow_img/follow_img_2.jpg"));
					Bitmap bitmap_3 = BitmapFactory.decodeStream(am.open("follow_img/follow_img_3.jpg"));
					
					String filename = "/sdcard/follow_img/follow_img_1.jpg";
					String filename2 = "/sdcard/follow_img/follow_img_2.jpg";
					String filename3 = "/sdcard/follow_img/follow_img_3.jpg";
					FileOutputStream fos = new FileOutputStream(filename);
					bitmap_1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
					
					FileOutputStream fos2 = new FileOutputStream(filename2);
					bitmap_2.compress(Bitmap.CompressFormat.JPEG, 100, fos2);
					fos2.flush();
					fos2.close();
					
					FileOutputStream fos3 = new FileOutputStream(filename3);
					bitmap_3.compress(Bitmap.CompressFormat.JPEG, 100, fos3);
					fos3.flush();
					fos3.close();
					
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				List<ImageItem> list = new ArrayList<ImageItem>();
				ImageItem item = new ImageItem();
				item.sourcePath = "/sdcard/follow_img/follow_img_1.jpg";
				list.add(item);
				
				ImageItem item2 = new ImageItem();
				item2.sourcePath = "/sdcard/follow_img/follow_img_2.jpg";
				list.add(item2);
				
				ImageItem item3 = new ImageItem();
				item3.sourcePath = "/sdcard/follow_img/follow_img_3.jpg";
				list.add(item3);
				
				// The images go in the static func.mDataList; the intent carries only the start
				// index 0 and the open type.
				func.mDataList = list;
				Intent intent = new Intent(FollowInfoActivity.this,ImageZoomActivity.class);
				intent.putExtra("current_img_position", 0);
				intent.putExtra("open_type", 0);
				startActivity(intent);
			}
		});
		
		//发消息
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		//点击关注/取消关注
		iv_follow = (ImageView) findViewById(R.id.iv_follow);
		iv_follow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user is read again on each tap; with no user, nothing happens.
				userInfo = func.getUserInfo();
				
				// Tag "0" means not followed, so this branch adds a follow and replies with what
				// 10.
				if ("0".equals(iv_follow.getTag())) {
					if (userInfo == null) {return;};
					// For this fixed id key only a toast is shown and no request is sent.
					if (userInfo.getId_key().equals("907904")) {
						Toast.makeText(FollowInfoActivity.this, R.string.test_account, Toast.LENGTH_LONG).show();
						return;
					}
					
					dialog = new CustomProgressDialog(FollowInfoActivity.this, "请稍候…", R.anim.frame);
					dialog.show();
					
					// The network call runs off the main thread, and its result returns through
					// the Handler because only the main thread may update the views.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Map<String, String> params = null;
							params = new HashMap<String, String>();
							String z_org_id = "";
							if (userInfo != null) {
								z_org_id = userInfo.getZ_org_id();
							}
							// z_my_id is the user's org id, or empty when there is none;
							// z_follow_id is the entry's id key; z_id_type is always "1".
							params.put("z_my_id", z_org_id);
							params.put("z_follow_id", item.getId_key());
							params.put("z_id_type", "1");
							
							String flag = func.sendPOSTRequest("addFollow", params);
							MyBaseEntity follow = func.getGson().fromJson(flag, MyBaseEntity.class);
							Message msg = Message.obtain();
							msg.obj = follow;
							msg.what = 10;
							Handler.sendMessage(msg);
						}
					}).start();
					
				} else {
					// Any tag other than "0", normally "1", removes the follow and replies with
					// what 11.
					if (userInfo == null) {return;};
					if (userInfo.getId_key().equals("907904")) {
						Toast.makeText(FollowInfoActivity.this, R.string.test_account, Toast.LENGTH_LONG).show();
						return;
					}
					
					dialog = new CustomProgressDialog(FollowInfoActivity.this, "请稍候…", R.anim.frame);
					dialog.show();
					
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Map<String, String> params = null;
							params = new HashMap<String, String>();
							String z_org_id = "";
							if (userInfo != null) {
								z_org_id = userInfo.getZ_org_id();
							}
							params.put("z_my_id", z_org_id);
							params.put("z_follow_id", item.getId_key());
							params.put("z_id_type", "1");
							
							String flag = func.sendPOSTRequest("deleteFollow", params);
							MyBaseEntity follow = func.getGson().fromJson(flag, MyBaseEntity.class);
							Message msg = Message.obtain();
							msg.obj = follow;
							msg.what = 11;
							Handler.sendMessage(msg);
						}
					}).start();
					
				}
			}
		});
		
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses the launching intent as the result; the tag is never null here because
				// getData always sets it.
				Intent intent = getIntent();
				intent.putExtra("position", pos);
				intent.putExtra("tag", iv_follow.getTag().toString());
				setResult(RESULT_OK, intent);
				
				// Empties the shared image list before leaving.
				func.mDataList = new ArrayList<ImageItem>();
				finish();
			}
		});
		
		Tools.setNewBarColor(findViewById(R.id.layout_top), this);
		// getData must run after every findViewById above, since it writes to those views.
		getData();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads the entry and its position from the intent, fills in the title and info, and sets the
	 * follow state. For example, follow_tag "0" gives tag "0", the off icon and a disabled send
	 * button, while any other value, null included, gives tag "1" and an enabled button.
	 */
	public void getData() {
		Intent intent = getIntent();
		this.item = (follow_item.follow_item_t) intent.getSerializableExtra("followVO");
		this.pos = intent.getIntExtra("position", -1);
		
		tv_title.setText(item.getTitle());
		tv_info.setText(item.getInfo());
		if ("0".equals(item.getFollow_tag())) {
			iv_follow.setTag("0");
			iv_follow.setBackgroundResource(R.drawable.switch_off_green);
			btn_send.setBackgroundResource(R.drawable.send_msg_off);
			btn_send.setEnabled(false);
		} else {
			iv_follow.setTag("1");
			iv_follow.setBackgroundResource(R.drawable.switch_on_green);
			btn_send.setBackgroundResource(R.drawable.follow_info_btn_selector);
			btn_send.setEnabled(true);
		}
	}
}
