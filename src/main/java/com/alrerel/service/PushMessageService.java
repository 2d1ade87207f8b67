/*
 * Background Service that polls for push messages on a Timer and does one-off setup work on its
 * own thread. Each start may take idKey from the intent. The timer is created only once and polls
 * every SECOND seconds. Each start also runs a thread that rebuilds the dorm dictionaries, uploads
 * a stored crash log and loads follow lists. RefreshTask hands idKey to
 * PresenterDialog.getPushMessage. setUpView, the ImplemetsDialog callback, rebuilds idKey from the
 * returned ids and broadcasts the list under the extra keys MyReceiver reads. Dorm data goes into
 * the static Constants.DICT_DORM and DICT_DORM_CD and the IS_HAVE_SECOND flag.
 */
package com.alrerel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alrerel.bean.DormCdItem;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.PushMessage;
import com.alrerel.bean.UserInfo;
import com.alrerel.implement.ImplemetsDialog;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterDialog;
import com.cynovia.widget.F;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定期向服务器发起http请求,检查服务器端是否有新的短消息
 * 
 */
public class PushMessageService extends Service implements ImplemetsDialog{
	/**
	 * Comma-joined ids sent with each poll, "0" until messages arrive; written by setUpView and
	 * read on the timer thread.
	 */
	private String idKey="0";
	private PresenterDialog view=new PresenterDialog(this);
	private Timer timer;
	/**
	 * 1*60*60 is 3600 seconds. It is multiplied by 1000 when scheduled, giving a period of
	 * 3,600,000 ms, one hour.
	 */
	private static int SECOND=1*60*60;//轮询的间隔（单位：s）
	public static final String INTENT_KEY_PUSHMESAGE="pushMessage";
	public static final String INTENT_KEY_IDKEY="idKey";
	/**
	 * Set to true by getDormCd when any dorm code is filed under a parent code, and reset at the
	 * start of each rebuild.
	 */
	public static boolean IS_HAVE_SECOND=false;//判断是否有二级筛选项

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is null when the system restarts the service, and idKey then keeps its
		// current value.
		if(intent!=null)idKey=intent.getExtras().getString(INTENT_KEY_IDKEY);
		// Creating the timer only once stops repeated starts from stacking polling tasks; the
		// first poll runs 2000 ms after the first start.
		if(timer==null){timer=new Timer();
		timer.scheduleAtFixedRate(new RefreshTask(), 2000, SECOND*1000);}
		new Thread(new Runnable() {
			@Override
			public void run() {
				initData();
				sendLog();
				initChat();
			}
		}).start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void setUpView(ArrayList<PushMessage> list) {
		if(list!=null&&list.size()>0){
			// Example: ids 5 and 7 first build ",5,7", and replaceFirst strips the leading comma
			// to give "5,7". An empty or null list leaves idKey as it was and sends nothing.
			idKey="";
			F.out("msg"+list.size());
			for (int i = 0; i < list.size(); i++) {
				idKey+=","+list.get(i).getIdKey();
			}
			idKey=idKey.replaceFirst(",", "");
			Intent intent=new Intent();
			intent.putExtra(INTENT_KEY_PUSHMESAGE, list);
			intent.putExtra("idKeyString", idKey);
			// Receivers must be registered for this action to get the list.
			intent.setAction("com.alrerel.service.PushMessageService");
			sendBroadcast(intent);
		}
	}
	
	class RefreshTask extends TimerTask{
		public void run() {
			// A null or empty id becomes "0", so every poll sends some id.
			if(idKey==null||"".equals(idKey))idKey="0";
			try {
				view.getPushMessage(idKey);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	

	public void sendLog() {
		try{
		Map<String, String> temp =new PreferencesService(this).getPreferences("Crash_Exception.log");
		// With no stored log there is nothing to upload. Otherwise fixed app details are added
		// before the POST.
		if(temp==null||"".equals(temp.get("log")))return;
		temp.put("hd_info", "");
		temp.put("app_name", "zcgl");
		temp.put("app_ver", "release");
		temp.put("dec_type", "android");
		temp.put("sversion", "1");
		String json = func.sendPOSTRequest("saveAppLog", temp);
		if(json!=null){
			MyBaseEntity mEntity = func.getGson().fromJson(json,MyBaseEntity.class);
			if(mEntity!=null&&"true".equals(mEntity.flag)){
				// The log store is cleared only when the server answers with flag "true", so a
				// failed upload leaves the log for the next start.
				getSharedPreferences("Crash_Exception.log", Context.MODE_PRIVATE).edit().clear().commit();
			}
		}
		}catch(Exception e){}
	}
	
	public void initChat() {
		if (func.sInfo == null)return;
		func.GetMy_ZOK_Follow();
		func.GetMy_SZ_Follow();
	}
	public void initData() {
		if (func.sInfo == null)return;
	 	initCaseDICT_DORM();//获取有权限的字典
	}

	/**
	 * 初始化关联的栏舍列表
	 */
	private void initCaseDICT_DORM() {
		// The flag and DICT_DORM_CD are reset before the rebuild; DICT_DORM is not cleared here,
		// and new entries are put over the old ones.
		IS_HAVE_SECOND=false;
		Constants.DICT_DORM_CD.clear();
		// initCase reads these field names by position: 0 id, 1 name, 2 level code, 3 use mark, 4
		// last mark, 5 department type.
		String temp[] = new String[]{"id_key","z_item_nm","z_lev_cd","z_use_mark","z_last_mark","z_dept_type"};
		Map<String, String> params = new HashMap<>();
		UserInfo bean=func.getUserInfo();
		params.put("z_org_id", bean==null?"":bean.getZ_org_id());
		initCase("getDormLev_cd",params, temp, Constants.DICT_DORM, 1);
		}
	/**
	 * 初始化关联的字典数据
	 */
	private void initCase(final String action,Map<String, String> params,final String temp[],
			Map<String, String> map,int flag) {
		List<DormCdItem> list=new ArrayList<DormCdItem>();
		try {
			
			String json = func.sendPOSTRequest(action ,params);
			F.out("initCaseJson: " + json);
			// An empty response, or a flag other than "true", returns early and leaves
			// DICT_DORM_CD empty, without even the placeholder entry.
			if(json==null||"".equals(json))return;
			JSONObject object = new JSONObject(json);
			String flag2 = object.getString("flag");
			if (!"true".equals(flag2))return;
			JSONArray  array = object.getJSONArray("info");
			String code="", name="", z_dept_type="";
			int z_use_mark=0, z_last_mark=0;
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObj = array.getJSONObject(i);
				try{code = jsonObj.getString(temp[0]);
				name = jsonObj.getString(temp[1]);
				}catch(Exception e){
				}
				switch (flag) {
				case 1: 
					String z_lev_cd = "";
					try{z_lev_cd = jsonObj.getString(temp[2]);
					}catch(Exception e){}
					try{z_use_mark=jsonObj.getInt(temp[3]);
					}catch(Exception e){}
					try{z_last_mark=jsonObj.getInt(temp[4]);
					}catch(Exception e){}
					try{z_dept_type=jsonObj.getString(temp[5]);
					}catch(Exception e){}
					DormCdItem mBean_cd=new DormCdItem(code, name, z_lev_cd,z_use_mark, z_last_mark,z_dept_type);
					// Only items with both marks equal to 1 go into the code-to-name map, but
					// every item goes into the list for grouping.
					if(mBean_cd.z_last_mark==1&&mBean_cd.z_use_mark==1)
					  map.put(code, name);
					list.add(mBean_cd);
					break;
				case 0: 
					map.put(code, name);
					break;
				default:
					break;
				}
				}
			if(flag==1){
				getDormCd(list);
			}
			} catch (JSONException e) {
				F.out("initCaseJsonErr:" + e.toString());
				e.printStackTrace();
			} 
	}

	/**
	 * Groups dorms by code length in 6-character steps. Each pass j handles codes whose length is
	 * from j to j+5. Example: for "000001" and "000001000002", the j=6 pass adds "000001" as a
	 * top-level entry. The j=12 pass finds that prefix and adds the longer code to that entry's
	 * dictList, if both its marks are 1. Codes shorter than 6 characters and items with empty
	 * names are never placed.
	 */
	private void getDormCd(List<DormCdItem> list) {
		String code_1="",code_="";
		try{
			int maxLenth=getCdMaxLength(list);
		  for(int j=6;j<=maxLenth;j+=6){
			for (DormCdItem mBean : list) {
				if(mBean.dormName.length()>0&&mBean.dormCd.length()<j+6&&mBean.dormCd.length()>=j){
										code_=mBean.dormCd;
										boolean codeFound=false;
										// 归入第一个编码为其前缀的上级栏舍
										for (DormCdItem mBean_1 : Constants.DICT_DORM_CD) {
										code_1=mBean_1.dormCd;
										int len1=code_1.length();
			
										if(code_.substring(0, len1).equals(code_1)){
										  codeFound=true;
										  IS_HAVE_SECOND=true;
											if(mBean.z_last_mark==1&&mBean.z_use_mark==1)
								  mBean_1.dictList.add(new Dict(mBean.dormId, mBean.dormName));
										  break;
										}
			}
										// An item whose code has no placed prefix becomes a
										// top-level entry in its own right.
										if(!codeFound)Constants.DICT_DORM_CD.add(mBean);
	
										}
		  }
		  }
			Iterator<DormCdItem> iter = Constants.DICT_DORM_CD.iterator();
			while(iter.hasNext()){
			DormCdItem item = iter.next();
			// Removes top-level entries that have no children and lack a nonzero use mark and last
			// mark.
			if(!((item.z_last_mark!=0&&item.z_use_mark!=0)||item.dictList.size()!=0)){
				iter.remove();
			}
			}
		 	// The placeholder is added after pruning, so it always ends up at index 0, even when
		 	// the list is empty.
		 	Constants.DICT_DORM_CD.add(0,
					new DormCdItem("", "请选择舍栏", "", 0, 0,"empty"));

			}catch(Exception e){}
	}
	
	/**
	 * Returns 0 for an empty list, so the grouping loop in getDormCd does not run.
	 */
	private int getCdMaxLength(List<DormCdItem> list){
		int cdLength=0;
		for (DormCdItem mBean : list) {
			if(cdLength<(mBean.dormCd.length()))cdLength=mBean.dormCd.length();
		}
		return cdLength;
	}
}
