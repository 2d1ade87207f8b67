/*
 * Decides at launch whether the app needs an update before moving on to the login screen. getData
 * checks connectivity; with no network it shows a dialog, and a broadcast receiver waits for the
 * network and runs getData again. With a network, a background thread asks UpdateManager whether a
 * new version exists. It posts message 10 to the handler once the user agrees on the update
 * dialog, or at once when there is no update. The handler then installs or downloads the new apk,
 * or downloads a hot-fix patch, or loads patches and starts LoginActivity.
 */
package com.alrerel.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.euler.andfix.patch.PatchManager;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.LoadUnInstallApk;
import com.alrerel.method.UpdateManager;
import com.alrerel.xcc.view.dialog.DialogCenter;
import com.cyridor.AlreRel.activity.LoginActivity;
import com.zhuok.alrerel.R;

import java.lang.reflect.Field;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
	@Override
	public void initViews() {

	}

	@Override
	public void addEvent() {

	}

	@Override
	public void setData() {

	}

	private DialogCenter aDialog;
	  UpdateManager manager;
	  NetReceiver mReceiver = new NetReceiver();
	  IntentFilter mFilter = new IntentFilter(); 
	private Handler handler;
	/**
	 * 0 means no receiver is registered, 1 that the receiver is waiting for the network, and 2
	 * that the network came back and getData ran again. onDestroy unregisters the receiver
	 * whenever this is non-zero.
	 */
	private int flagConnected = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.alrerel_welcome);


		// Runs on the main thread. msg.obj carries the Boolean from manager.isUpdate().
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 10) {// 检查是否存在更新数据
					final boolean isUpdate = (Boolean) msg.obj;
					
					
					if (isUpdate) {// 代表可以进行更新操作
						if(TextUtils.isEmpty(UpdateManager.APKNAMEXML))//未获取到新版本apk名称时使用默认名称
							UpdateManager.APKNAMEXML = "alrerel_ok.apk";
						
				  		final LoadUnInstallApk loadApk = new LoadUnInstallApk(WelcomeActivity.this, UpdateManager.APKNAMEXML);
				  		// An apk downloaded earlier whose version is at least the server's is
				  		// offered for install instead of being downloaded again.
				  		if(loadApk.ifDownloadNow() >= UpdateManager.VERSIONXML){//存在可以安装的文件,并且文件版本号不小于服务器版本号
				  			checkNewVersion(loadApk);
				  			
				  		}else
							manager.downloadApk();
					} 
					if (!isUpdate) {// 无需更新apk
						//更新热修复文件
						if(UpdateManager.APATCH_CLIENT < UpdateManager.APATCH_SERVER)
							manager.downloadApatch(UpdateManager.APATCH_CLIENT,UpdateManager.APATCH_SERVER);
						else{
							if(!TextUtils.isEmpty(UpdateManager.COMMONUSR)||(!TextUtils.isEmpty(UpdateManager.COMMONPWD))){
								Toast.makeText(WelcomeActivity.this, R.string.soft_update_no, Toast.LENGTH_LONG).show();
							}
							 
							PatchManager mPatchManager = new PatchManager(WelcomeActivity.this);
					        mPatchManager.init("3.2.9");
					        mPatchManager.loadPatch();
					      
							intentLoginActivity();
						}
					}
				}
			}
		};

		ExitApplication.getInstance().addActivity(this);

		manager = new UpdateManager(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void getData() {
		if (isNetworkAvalible() == false) {
			// Registers the receiver only once; later calls without a network just show the dialog
			// again.
			if(flagConnected==0)
			{
				mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); 
				registerReceiver(mReceiver, mFilter);  
				flagConnected=1;
			}
			checkNetwork("\n    当前网络不可用，请设置网络！");
		} else {
			// Reaching here after a receiver was registered means the no-network dialog may still
			// be up. Passing true lets dismiss close it.
			if (flagConnected != 0) {
				if (aDialog != null)
					setDialogShowing(true);
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// isUpdate runs off the main thread, so the dialog is shown through
					// runOnUiThread and the result goes back through the handler.
					final boolean isUpdate = manager.isUpdate();
					if (isUpdate) {
						runOnUiThread(new Runnable() {
							public void run() {
								//显示更新日志
								setDialog(new OnClickUpListener() {
								
									@Override
									public void onUpdate() {
										Message m = Message.obtain();
										m.obj = isUpdate;
										m.what = 10;
										handler.sendMessage(m);
									}
								});
							}
						});
					} else {
						Message m = Message.obtain();
						m.obj = isUpdate;
						m.what = 10;
						handler.sendMessage(m);
					}
				}

			}).start();
		}
	};
	  
	  /** 
	     * 设置Dialog的显示/非显示属性 
	     * @param isShowing 
	     */   
    private void setDialogShowing(boolean isShowing){
         // Writes the private mShowing field of the dialog's grandparent class, then dismisses.
         // With false, dismiss treats the dialog as already hidden and it stays on screen, which
         // keeps the no-network dialog up while settings is open. With true, dismiss closes it. A
         // failed reflection is ignored and dismiss still runs.
         try {      
              Field field = aDialog.getClass().getSuperclass()      
                        .getSuperclass().getDeclaredField("mShowing");  
              field.setAccessible(true);   
              field.set(aDialog, isShowing); 
          } catch (Exception e) { 
     }
   aDialog.dismiss();  
   }
	  
	  /**
	   * 显示软件更新信息
	   */
	  private void setDialog(final OnClickUpListener listen) {
		  String msg = UpdateManager.UPDATA_MESSAGE;
		  // A '#' in the server message marks a line break. The dialog cannot be cancelled, so the
		  // user must pick exit, which ends the process, or update, which sends message 10.
		  msg = msg.replace("#", "\n");
			new AlertDialog.Builder(WelcomeActivity.this)
			.setIcon(R.drawable.ic_launcher)
			.setTitle("发现新版本")
			.setMessage(msg)
			.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
				}
			})
			.setPositiveButton("更新", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (listen != null) {
						listen.onUpdate();
					}
				}
			}).show().setCancelable(false);
	  }

	  /**
	   * 监听网络状态
	   */
	  private class NetReceiver extends BroadcastReceiver {   
	      public void onReceive(Context context, Intent intent) {     
	          String action = intent.getAction();     
	          if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)){  
	        	  // Reacts only to the first reconnect after getData registered the receiver.
	        	  // Setting the flag to 2 stops later connectivity broadcasts from running getData
	        	  // again.
	        	  if( isNetworkAvalible()==true && flagConnected == 1)
	        	  {
	        		  flagConnected=2;
						Toast.makeText(context, R.string.checked_new_net, Toast.LENGTH_LONG).show();
		        	  getData();		
		          }

	          }
	      }       
	  } 
	  
		/**
		 * 是否有网络
		 */
		public boolean isNetworkAvalible() {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			} else {
				// Returns true as soon as any network reports CONNECTED. A missing service or a
				// missing network list counts as no network.
				NetworkInfo[] info = cm.getAllNetworkInfo();
				if (info != null) {
					for (NetworkInfo ni : info) {
						if (ni.getState() == NetworkInfo.State.CONNECTED) {
							return true; // 判断当前网络状态为连接
						}
					}
				}
			}
			return false;
		}
		
		/**
		 * 弹出网络提示
		 */
		public void checkNetwork(String msg) {
			aDialog = new DialogCenter(this,DialogCenter.dialogUpate);
			aDialog.show();
			aDialog.setTvUpdateMsg("监测到您没有网络", "请检查你的网络");
			aDialog.setConfrimText("设置");
			aDialog.setCancleText("退出");
			aDialog.setOnUpdateListener(new DialogCenter.OnUpdateListener() {

				@Override
				public void confirm() {
					Intent intent = new Intent(
							Settings.ACTION_WIRELESS_SETTINGS);
					// Keeps the dialog shown while the user is in the settings screen.
					startActivityForResult(intent, SETTINGS);
					setDialogShowing(false);
				}

				@Override
				public void cancle() {
					aDialog.dismiss();
					System.exit(0);
				}
			});
			
		}
		
		/**
		 * 已下载最新版本时提示安装
		 */
		public void checkNewVersion(final LoadUnInstallApk loadApk) {
			aDialog = new DialogCenter(this,DialogCenter.dialogUpate);
			aDialog.show();
			aDialog.setTvUpdateMsg("检测到您已下载最新版本", "是否安装？");
			aDialog.setConfrimText("安装");
			aDialog.setCancleText("重新下载");
			aDialog.setOnUpdateListener(new DialogCenter.OnUpdateListener() {

				@Override
				public void confirm() {
					// Starts installing the downloaded apk and closes this screen.
					startActivity(loadApk.getFileIntent());
					aDialog.dismiss();
					finish();
				}

				@Override
				public void cancle() {
					aDialog.dismiss();
		    		manager.downloadApk(); //重新下载
				}
			});
			
		}

		/**
		 * finish removes the welcome screen, so going back from login does not return to it.
		 */
		private void  intentLoginActivity(){
			Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			finish();
		}
		private static final int SETTINGS = 0;
		@Override
		protected void onDestroy() {
			if(flagConnected!=0)
				 unregisterReceiver(mReceiver);
			manager.exit();
			super.onDestroy();
		}
		
		/**
		 * Callback fired by the update dialog's positive button.
		 */
		public static interface OnClickUpListener{
				public void onUpdate();
		}

}
