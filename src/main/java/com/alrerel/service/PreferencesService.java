/*
 * Wraps Android SharedPreferences for several stores. The "PushMessage" store keeps a
 * comma-separated history of push ids under "id_key". Caller-named stores hold string maps, one
 * failed send (info and url), or a crash log read through four fixed keys. "sp_apatch" keeps a
 * patch number. Every write calls commit, which saves synchronously, and every read replaces an
 * absent key with a default of "" or "0". The Context given at construction is used for every
 * store lookup.
 */
package com.alrerel.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences数据持久化
 */
public class PreferencesService {
	/**
	 * Used to open every store; the service passes itself and the receiver passes its broadcast
	 * context.
	 */
	private Context context;

	public PreferencesService(Context context) {
		this.context = context;
	}

	/**
	 * 用于保存最后一条推送消息的id
	 * @param key
	 */
	public void save(String key) {
		// The history starts as "0". A key not already found in the stored text is appended, so
		// "0" plus "12" becomes "0,12". The test is a substring check on the whole stored text.
		SharedPreferences preferences = context.getSharedPreferences("PushMessage", Context.MODE_PRIVATE);
		String temp=preferences.getString("id_key", "0");
		if (temp != null && !temp.contains(key)) {
			SharedPreferences.Editor editor = preferences.edit();
			// Once the text reaches 50 characters, the history restarts with the new key alone, so
			// the text stays near that length.
			if(temp.length()<50){
			  editor.putString("id_key", temp+","+key);
			}else{
			  editor.putString("id_key", key);
			}
			editor.commit();
		}
	}
	
	/**
	 * 用于保存Map集合中的数据
	 * @param params
	 * @param fileName
	 */

	public void save(Map<String, String> params, String fileName) {
		SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// A null or empty map returns before commit, so nothing is written. Otherwise entries are
		// added on top of existing keys without clearing them.
		if (params == null || params.isEmpty()) {
			return;
		} else {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				editor.putString(entry.getKey(), entry.getValue());
			}
		}
		editor.commit();
	}
	
	/**
	 * 用于保存发送失败的信息
	 * @param info
	 * @param url
	 * @param fileName
	 */
	public void save(String info, String url, String fileName) {
		SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Fixed keys, so each store keeps only the latest failed send; a second call overwrites
		// the first.
		editor.putString("info", info);
		editor.putString("url", url);
		editor.commit();
	}
	/**
	 * 获取保存的发送失败的信息
	 * @param fileName
	 * @return Map<String,String>
	 */

	public Map<String, String> getFailedPreferences(String fileName) {
		SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		Map<String, String> params = new HashMap<String, String>();
		// Absent values come back as "", so the map always holds both keys.
		params.put("info", preferences.getString("info", ""));
		params.put("url", preferences.getString("url", ""));
		return params;
	}

	/**
	 * 获取保存的推送消息的id
	 * @return
	 */
	public Map<String, String> getPreferences() {
		Map<String, String> params = new HashMap<String, String>();
		SharedPreferences preferences = context.getSharedPreferences("PushMessage", Context.MODE_PRIVATE);
		// The default is "" here, while save(String) starts the history from "0".
		params.put("id_key", preferences.getString("id_key", ""));
		return params;
	}

	/**
	 * 获取用户的日志
	 * @param fileName
	 * @return
	 */
	public Map<String, String> getPreferences(String fileName) {
		Map<String, String> params = new HashMap<String, String>();
		SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// Returns exactly these four keys, each "" when absent. PushMessageService.sendLog treats
		// an empty "log" as nothing to send.
		params.put("log", preferences.getString("log", ""));
		params.put("hd_info", preferences.getString("hd_info", ""));
		params.put("opersy", preferences.getString("opersy", ""));
		params.put("z_login_id", preferences.getString("z_login_id", ""));
		return params;
	}



	/**
	 * 保存最后一次热更新到的补丁号
	 * @param apatch 补丁号
	 */
	public void saveApatch(String apatch) {
		SharedPreferences preferences = context.getSharedPreferences("sp_apatch", Context.MODE_PRIVATE);
		String temp = preferences.getString("apatch", "0");
		SharedPreferences.Editor editor = preferences.edit();
		// Stores the patch when it is "0" or numerically higher than the stored one. With "3"
		// stored, "5" is saved and "2" is ignored. A non-numeric value makes Integer.parseInt
		// throw NumberFormatException.
		if ("0".equals(apatch) || Integer.parseInt(apatch) > Integer.parseInt(temp)) {
			editor.putString("apatch", apatch);
			editor.commit();
		}
	}

	/**
	 * 获取最后一次热更新到的补丁号
	 */
	public String getApatch() {
		SharedPreferences preferences = context.getSharedPreferences("sp_apatch", Context.MODE_PRIVATE);
		return preferences.getString("apatch", "0");
	}

	/**
	 * 清除SharedPreferences中所有的数据
	 * @param fileName
	 */
	public void deleteSp(String fileName) {
		SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// clear() removes every key in the named store, and commit applies the change at once.
		SharedPreferences.Editor editor = preferences.edit().clear();
		editor.commit();
	}

}
