/*
 * Static helper class that holds the logged-in session and cached lists, and provides HTTP, JSON,
 * date, unit and image utilities. Requests go through sendPOSTRequest, which adds the session key
 * as a token and calls sendPOSTRequeset; that method retries and logs in again when the session
 * has expired. Every successful response body passes through parseJSON and deleteJsonNullValue
 * before callers parse it with the shared Gson. The Get* fetchers replace the static lists only on
 * a "true" flag, so earlier contents survive a failed fetch. Most helpers read sInfo, which stays
 * null until a Login response is parsed into it.
 */
package com.alrerel.method;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrerel.bean.DormCdItem;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.MachineVO;
import com.alrerel.bean.MyFarmersEntity;
import com.alrerel.bean.OtherStatisticsItem;
import com.alrerel.bean.PigArchivesVO;
import com.alrerel.bean.PigFarmVO;
import com.alrerel.bean.SessionInfo;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.my_souzhu_follow;
import com.alrerel.bean.my_zhuok_follow;
import com.alrerel.xcc.utils.LogU;
import com.rt.BASE64Encoder;
import com.cynovia.widget.DebugLog;
import com.cynovia.widget.StreamTool;
import com.zhuok.alrerel.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class func {
	/**
	 * Set from the parsed Login response; while null, every session_key and token sent is the
	 * empty string and the user getters return empty values.
	 */
	public static SessionInfo sInfo;//登陆信息
	/**
	 * Shared mutable state: each static list below is replaced wholesale by its fetcher rather
	 * than edited in place, so code holding an old reference keeps the old contents.
	 */
	public static List<ImageItem> mDataList = new ArrayList<ImageItem>();
	public static List<my_zhuok_follow.my_zhuok_follow_t> my_zhuok_follows = new ArrayList<my_zhuok_follow.my_zhuok_follow_t>();//关注信息
	public static List<my_souzhu_follow.my_souzhu_follow_t> my_souzhu_follows = new ArrayList<my_souzhu_follow.my_souzhu_follow_t>();//搜猪关注信息
	public static String CLASS_NAME = "com.alrerel.activity.";
	public static String token;
	public static List<PigFarmVO.pigfarm_t> pigfarm_ts = new ArrayList<PigFarmVO.pigfarm_t>();
	public static List<PigArchivesVO.pigarchives_t> pigarchives_ts = new ArrayList<PigArchivesVO.pigarchives_t>();
	public static List<MachineVO.machine_t> machine_ts = new ArrayList<MachineVO.machine_t>();
	public static boolean isNewApp = false;//判断是否是第一次启动app
	/**
	 * Created lazily by getGson; read it through getGson, because it is null until that first
	 * call.
	 */
	public static Gson gson;
	public static int FIRST_DOWNLOAD_IMMAGE;
	public static List<MyFarmersEntity.InfoBean> myFarmer = new ArrayList<MyFarmersEntity.InfoBean>();
	public static int start_index=1;

	public static final String TEST_USER_ID = "907904";
	/**
	 * 获得我的农场的所有农场id，用逗号分隔
	 * */
	public static String getAllFarmId(){
		// Joins ids with a comma in front of each, then drops the first character; for ids 3 and
		// 7, ",3,7" becomes "3,7". An empty list yields "".
		String farmId="";
		if(myFarmer.size()>0){
			for(MyFarmersEntity.InfoBean infoBean:myFarmer){
				farmId+=","+infoBean.getId_key();
			}
			farmId=farmId.substring(1,farmId.length());
		}
		return farmId;
	}

	/**
	 * 获取当月第一天
	 * @return yyyy-MM-dd
	 */
	public static String getCurMonthFirstDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();

		String str = sdf.format(date);
		// Keeps the year and month from the formatted date and replaces the day with 01, so
		// yyyy-MM-17 becomes yyyy-MM-01.
		return str.substring(0, str.indexOf("-")) + "-" + str.substring(str.indexOf("-") + 1, str.lastIndexOf("-")) + "-01";
	}

	/**
	 * 获取当前日期
	 * @return yyyy-MM-dd
	 */
	public static String getCurTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		return sdf.format(date);
	}

	/**
	 * 获取上个月
	 * @return yyyy-MM
	 */
	public static String getLastMonth() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		Calendar c = Calendar.getInstance();
		// Calendar carries the year back as needed, so January gives December of the previous
		// year.
		c.add(Calendar.MONTH, -1);
		return sdf.format(c.getTime());
	}

	/**
	 * 获取N天前
	 * @return yyyy-MM-dd
	 */
	public static String getNDaysBefore(int n) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		// Subtracting days rolls month and year boundaries; a negative n gives a future date.
		c.add(Calendar.DATE, -n);
		return sdf.format(c.getTime());
	}

	public static String sendPOSTRequestDev(String Name,Map<String, String> params) {
		StringBuilder data = new StringBuilder();
		// Sends to the equipment endpoint without a token header and without the retry or re-login
		// logic of sendPOSTRequeset.
		String PATH= "http://device.example/equipment/" + Name;
		// Mutates the caller's map, so the session key also appears in it after the call.
		params.put("session_key", sInfo==null?"":sInfo.getInfo());
		try {
			if (params != null && !params.isEmpty()) {

				for (Map.Entry<String, String> entry : params.entrySet()) {

					data.append(entry.getKey()).append("=");
					String value = entry.getValue();
					if (value == null) {
						// Null values are sent as empty strings, whereas sendPOSTRequeset would
						// fail on them.
						value = "";
					}
					data.append(URLEncoder.encode(value, "UTF-8"));
					data.append("&");
				}
				// Removes the trailing "&" left by the loop.
				data.deleteCharAt(data.length() - 1);
			}
			DebugLog.out("interface" + Name);
			byte[] entity = data.toString().getBytes();// 生成实体数据

			URL url = new URL(PATH);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(30000);
			// 如果通过post提交数据，必须设置允许对外输出数据
			conn.setDoOutput(true);
			// 表示设置请求体的类型是表单类型
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");

			conn.setRequestProperty("Content-Length",String.valueOf(entity.length));

			// 获得输出流，向服务器输出数据
			OutputStream outStream = conn.getOutputStream();
			outStream.write(entity);

			// 获得返回状态
			int ResponseCode = conn.getResponseCode();
			if (ResponseCode == 200) {
				// Any status other than 200, or any exception, ends at the null return below.
				return parseJSON(conn.getInputStream());
			}

		} catch (Exception e) {
			DebugLog.out("发现异常" + e.toString());
		}
		return null;
	}

	/**
	 * 向服务器发送请求，失败时最多重试3次；如果返回key_false，自动重新登陆账号后再次查询
	 * */
	public static String sendPOSTRequeset(String Name,Map<String, String> params,String mToken) {
		StringBuilder data = new StringBuilder();
		String PATH= "http://office.example:9980/app/" + Name;
		String session_key=sInfo==null?"":sInfo.getInfo();
		// put overwrites, so when the method is called again after re-login, the refreshed session
		// key replaces the stale one in the same map.
		params.put("session_key",session_key);
		Log.e("llp", "sendPOSTRequeset: "+Name );
		LogU.debug("func","sendPOSTRequest="+Name);
		try {
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					data.append(entry.getKey()).append("=");
					// URLEncoder.encode throws on a null value, and the outer catch turns that
					// into a null result.
					data.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					data.append("&");
				}
				data.deleteCharAt(data.length() - 1);
			}
			byte[] entity = data.toString().getBytes();// 生成实体数据
			// Allows at most three attempts; the loop ends early once a body arrives that is not
			// flagged key_false.
			int count=3;
			String json=null;
			String sessionKeyFlag=null;
			// Repeats on a failed request (json null) or an expired session; count-- is checked
			// after the condition, so the third failure leaves count at 0 and stops.
			while((json==null || "key_false".equals(sessionKeyFlag) ) && count-->0){
				try{
					URL url = new URL(PATH);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(5 * 1000);
					conn.setRequestMethod("POST");
					conn.setReadTimeout(30000);
					// 如果通过post提交数据，必须设置允许对外输出数据
					conn.setDoOutput(true);
					// 表示设置请求体的类型是表单类型
					conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
					conn.setRequestProperty("token",mToken);
					conn.setRequestProperty("Content-Length",String.valueOf(entity.length));
					// 获得输出流，向服务器输出数据
					OutputStream outStream = conn.getOutputStream();
					outStream.write(entity);
					outStream.flush();
					outStream.close();
					// 获得返回状态
					int ResponseCode = conn.getResponseCode();
					if (ResponseCode == 200) {
						json = parseJSON(conn.getInputStream());
						//判断返回结果是否是key_false
						if(json.length()>18){
							String substring = json.substring(9, 18);
							if("key_false".equals(substring)){
								sessionKeyFlag=substring;
							}else{
								sessionKeyFlag=null;
							}
						}
					}
				}catch(Exception e){
					// Any exception, including a null body from a non-200 response, clears json so
					// the loop tries again.
					json=null;
				}
			}
			//key失效时重新登陆后再请求
			try{
				DebugLog.out("key_false" + sessionKeyFlag);
				// Excluding "logout" stops the logout call made here from starting another
				// re-login.
				if("key_false".equals(sessionKeyFlag) && !"logout".equals(Name)){
					sendPOSTRequest("logout",params);
					Map<String,String>maps=new HashMap<String, String>();
					//重新登陆的时候必须带上用户的密码
					UserInfo userInfo1=getUserInfo();
					maps.put("name", userInfo1==null?"":userInfo1.getZ_logid());
					maps.put("pass", userInfo1==null?"":userInfo1.getUsr_pass());
					//重新登陆
					sInfo = getGson().fromJson(sendPOSTRequest("Login", maps), SessionInfo.class);
					// Re-sends through sendPOSTRequest so the new session key is used for both the
					// token header and the session_key parameter.
					String result=sendPOSTRequest(Name, params);
					return result;
				}
			}catch(Exception e){
				DebugLog.out("发现异常" + e.toString());
			}
			return json;
		} catch (Exception e) {
			DebugLog.out("发现异常" + e.toString());
		}
		return null;
	}
	/**
	 * 添加token登陆
	 * */
	public static String sendPOSTRequest(String Name,Map<String, String> params) {
		// The token header carries the same value as session_key, both taken from sInfo.getInfo.
		String token=sInfo==null?"":getToken();
		return sendPOSTRequeset(Name, params, token);
	}
	
	/**
	 * 从服务器获得关注的id
	 * */
	public static void GetMy_ZOK_Follow() {
		Map<String, String> map = new HashMap<String, String>();
		// The map is new, so clear has no effect.
		map.clear();
		UserInfo userInfo=getUserInfo();
		map.put("z_my_id", userInfo == null?"":userInfo.getZ_org_id());
		String str = func.sendPOSTRequest("getMyZOKFollow",map);
		// A null body means every attempt failed; the cached list is left unchanged.
		if (str == null) {
			return;
		}
		try {
			my_zhuok_follow ToJson = getGson().fromJson(str, my_zhuok_follow.class);
			if (ToJson == null) {
				return;
			}
			if ("true".equals(ToJson.flag)) {
				// Only a "true" flag replaces the list; parse errors are swallowed and the old
				// list stays.
				my_zhuok_follows=ToJson.info;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 获得猪场关注信息
	 * */
	public static void GetMy_SZ_Follow() {

		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		UserInfo userInfo=getUserInfo();
		map.put("z_my_id", userInfo ==null ? "" : userInfo.getZ_org_id());
		String str = func.sendPOSTRequest("getMySZFollow",map);
		if (str == null) {
			return;
		}
		try {
			my_souzhu_follow ToJson = getGson().fromJson(str, my_souzhu_follow.class);
			if (ToJson == null) {
				return;
			}
			if ("true".equals(ToJson.flag)) {
				my_souzhu_follows=ToJson.info;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获得设备信息
	 * */
	public static void GetMachine() {

		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		UserInfo userInfo=getUserInfo();
		map.put("z_org_id", userInfo == null ? "" : userInfo.getVindicator());

		// Goes to the equipment endpoint through sendPOSTRequestDev, with the maintainer id sent
		// as z_org_id.
		String str = func.sendPOSTRequestDev("searchMachine",map);
		if (str == null) {
			return;
		}
		try {
			MachineVO ToJson = getGson().fromJson(str, MachineVO.class);
			if (ToJson == null) {
				return;
			}
			if ("true".equals(ToJson.flag)) {
				machine_ts=ToJson.info;
			}
		} catch (Exception e) {

		}
	}

	public static void GetPigFarm() {

		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		UserInfo userInfo=getUserInfo();
		map.put("z_org_id", userInfo==null?"":userInfo.getVindicator());

		// Same pattern as GetMachine: a null body, a null parse result or a non-"true" flag keeps
		// the previous pigfarm_ts.
		String str = func.sendPOSTRequestDev("searchPigfarm",map);
		if (str == null) {
			return;
		}
		try {
			PigFarmVO ToJson = getGson().fromJson(str, PigFarmVO.class);
			if (ToJson == null) {
				return;
			}
			if ("true".equals(ToJson.flag)) {
				pigfarm_ts=ToJson.info;
			}
		} catch (Exception e) {

		}
	}

	public static void GetPigArchives() {

		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		UserInfo userInfo=getUserInfo();
		// Unlike the farm and machine queries, this one filters by m_org_id.
		map.put("m_org_id", userInfo==null?"":userInfo.getM_org_id());

		String str = func.sendPOSTRequestDev("searchPigArchives",map);
		if (str == null) {
			return;
		}
		try {
			PigArchivesVO ToJson = getGson().fromJson(str, PigArchivesVO.class);
			if (ToJson == null) {
				return;
			}
			if ("true".equals(ToJson.flag)) {
				pigarchives_ts=ToJson.info;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 获取token
	 * */
	public static String GetToken(String sessionKey, String userId, String userName) {
		Map<String, String> map = new HashMap<String, String>();
		// sendPOSTRequeset overwrites this session_key with the one from sInfo before sending.
		map.put("session_key", sessionKey);
		map.put("userId", userId);
		map.put("userName", userName);
		try {
			return sendPOSTRequest("GetToken", map);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String parseJSON(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		// Pairs whose value is the empty string are removed before the text reaches Gson, so such
		// fields are absent from the parsed object rather than set to "".
		data=deleteJsonNullValue(data);
		// Decodes with the platform default charset.
		return new String(data);
	}
	//删除json中值为空字符串的键值对
	private static byte[] deleteJsonNullValue(byte[] data){
		// Boxed into a list so bytes can be removed in place while scanning.
		List<Byte> mList=new ArrayList<>();
		for(int i=0;i<data.length;i++){
			mList.add(data[i]);
		}
		// Stops three bytes before the end so that i+1 and i+2 are in range. A match needs a colon
		// immediately followed by two quotes; a space after the colon is not matched.
		for(int i=2;i<mList.size()-3;i++){
			if(mList.get(i)==0x3A && mList.get(i+1)==0x22 && mList.get(i+2)==0x22){//冒号+2个 "
				int time=0;
				// Walks back to the second quote before the colon, which is assumed to open the
				// key; j ends on that opening quote.
				for(int j=i-1;j>0;j--){
					if(mList.get(j)==0x22){//倒数第二个 "
						time++;
					}
					if(time==2){
						int start=j-1;
						i=i+3;//指针指向两个 " 之后
						while(start>0 && mList.get(start)==0x20)start--;//跳过键前面的空格
						while(i<mList.size() && mList.get(i)==0x20)i++;//跳过值后面的空格
						if(mList.get(i)==0x7D){//直接匹配到  }
							if(mList.get(start)==0x2C){//前面是逗号
								// Example {"x":1,"a":""}: start is the comma and i the closing
								// brace, so ,"a":"" is removed, leaving {"x":1}.
								for (int j1 = start; j1 <= i-1; j1++) {
									mList.remove(start);
								}
							}else{
								// When no comma precedes the pair, only the pair itself is
								// removed; a preceding brace stays.
								for (int j1 = start+1; j1 <= i-1; j1++) {
									mList.remove(start+1);
								}
							}
							// Moves the scan back so the loop's i++ re-examines the shortened
							// region.
							i=start-1;
							break;
						}else if(mList.get(i)==0x2C){//匹配到逗号，连逗号一起删除
							// Example {"a":"","b":1}: from the key's opening quote through the
							// comma after the value, "a":"", is removed, leaving {"b":1}.
							for (int j1 = j; j1 <= i; j1++) {
								mList.remove(j);
							}
							i=start;
							break;
						}else {
							// Any other byte after the value: the pair is removed and that byte
							// kept.
							for (int j1 = j; j1 <= i-1; j1++) {
								mList.remove(j);
							}
							i=start;
							break;
						}
					}
				}
			}
		}
		byte[] newData = new byte[mList.size()];
		for(int i=0;i<mList.size();i++){
			newData[i]=mList.get(i);
		}
		return newData;
	}

	// 获取图片
	public static byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		// 设置http请求属性
		conn.setRequestMethod("GET");
		// Only GET with a connect timeout; the read has no timeout set here.
		int responseCode = conn.getResponseCode();
		if (responseCode == 200) {
			InputStream inStream = conn.getInputStream();
			byte[] data = StreamTool.read(inStream); // 通过工具类读取流
			return data; // 返回数据
		}
		// Returns null for any non-200 status.
		return null;
	}

	public static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}


	public static Boolean showToast(Context mContext, String str) {
		// The cast to Activity only happens when str is null, so callers that may pass null must
		// pass an Activity.
		if (str == null && !((Activity) mContext).isFinishing()) {
			Toast.makeText(mContext, R.string.connect_failed, Toast.LENGTH_LONG).show();
			return true;
		}  else if (str == null) {
			// A null string still returns true when the activity is finishing, without showing a
			// toast.
			return true;
		}
		return false;
	}
	public static final boolean isEmpty(String s) {
		// Treats the literal text "null" as empty, but not "".
		return s == null || "null".equals(s);
	}

	public static boolean save(String name, String length, File file) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("title", name);
		params.put("timelength", length);
		FormFile file1 = new FormFile(file, "videofile", "image/gif");
		String path = "";
		try {
			// Returns the uploader's result; any exception gives false.
			return SocketHttpRequester.post(path, params, file1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * 检查网络是否可用
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			// Without a context, or with no active network, the result is false.
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}

		return false;
	}

	//用一个map生成json字符串，type为1时包成json数组
	public static String getJSONStr(Map<String, String> map, int type) {

		Set<Map.Entry<String, String>> set = map.entrySet();
		Iterator<Map.Entry<String, String>> it = set.iterator();
		JSONObject gsonNode = new JSONObject();
		if (map != null && !map.isEmpty()) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				try {
					gsonNode.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					DebugLog.out("getJson未能成功获得Json字符串");
				}
			}
		}
		// With type 1 the single object is wrapped in brackets, giving a one-element JSON array;
		// any other value returns the bare object.
		if (type == 1)
			return "[" + gsonNode.toString() + "]";
		else
			return gsonNode.toString();
	}


	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest; at density 2.0, 10.3dp gives 20.6 + 0.5
		// = 21.1, returned as 21.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse; at density 2.0, 21px gives 10.5 + 0.5 = 11.
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getInt(String num) {
		int number = 0;
		try {
			// A null or non-numeric string, or one out of int range, leaves the result at 0.
			number = Integer.parseInt(num);
		} catch (Exception e) {
		}
		return number;
	}

	public static String get2Float(float num) {
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		// 设置精确到小数点后2位
		numberFormat.setMinimumFractionDigits(2);
		// Always exactly two decimals in the default locale, with grouping separators; 1234.5
		// prints as 1,234.50 in an English locale.
		numberFormat.setMaximumFractionDigits(2);
		return numberFormat.format(num);
	}


	public static <T> T fromJson(String jsonStr, final Class<T> clz, final
	Class... rawClz) {
		// For example, fromJson(s, List.class, Foo.class) parses s as List<Foo>.
		ParameterizedType stringListType = type(clz, rawClz);
		Gson gson = getGson();
		return gson.fromJson(jsonStr, stringListType);
	}

	public static ParameterizedType type(final Class raw, final Type...
			args) {
		// A minimal ParameterizedType so Gson can read generic types at run time; it has no owner
		// type, and it does not override equals or hashCode.
		return new ParameterizedType() {
			@Override
			public Type getRawType() {
				return raw;
			}

			@Override
			public Type[] getActualTypeArguments() {
				return args;
			}

			@Override
			public Type getOwnerType() {
				return null;
			}
		};
	}
	/**
	 * 初始化圈舍
	 * */
	public static void initDormMap(String dictout,List<Dict> dictin) {
		// An empty or null list of ids leaves dictin untouched.
		if(!TextUtils.isEmpty(dictout)){
			String[] dorms = dictout.split(",");
			// Dorms whose type is listed are added first, in the order of the ids, and each listed
			// id adds every matching entry; a repeated id adds its entries again.
			for(String id:dorms){
				for(DormCdItem dormCdItem:Constants.DICT_DORM_CD){
					if(id.equals(dormCdItem.z_dept_type)){
						dictin.add(new Dict(dormCdItem.dormId, dormCdItem.dormName));
					}
				}
			}
			// Then every remaining dorm type is added, except the "empty" type, so listed types
			// sort ahead of the rest.
			for (DormCdItem dormCdItem : Constants.DICT_DORM_CD) {
				if(!Arrays.asList(dorms).contains(dormCdItem.z_dept_type) && !"empty".equals(dormCdItem.z_dept_type))
					dictin.add(new Dict(dormCdItem.dormId, dormCdItem.dormName));
			}
		}
	}
	/**
	 * 获得用户信息
	 * */
	public static UserInfo getUserInfo(){
		if(sInfo==null){
			return null;
		}else{
			return sInfo.getUsrinfo();
		}
	}
	/**
	 * 获得资源信息
	 * */
	public static List<OtherStatisticsItem> getResInfo(){
		if(sInfo==null){
			// Returns a fresh empty list rather than null when not logged in.
			return new ArrayList<OtherStatisticsItem>();
		}else{
			return sInfo.getResinfo();
		}
	}
	/**
	 * 获得key令牌
	 * */
	public static String getToken(){
		if(sInfo==null){
			return "";
		}else{
			return sInfo.getInfo();
		}
	}
	/**
	 * 获得字段z_org_id
	 * */
	public static String getZ_Org_id(){
		if(getUserInfo()==null){
			return "";
		}else{
			return getUserInfo().getZ_org_id();
		}
	}
	/**
	 * 获得字段vindicator
	 * */
	public static String getVindicator(){
		if(getUserInfo()==null){
			return "";
		}else{
			return getUserInfo().getVindicator();
		}
	}
	/**
	 * 获得字段vindicator_nm
	 * */
	public static String getVindicator_nm(){
		if(getUserInfo()==null){
			return "";
		}else{
			return getUserInfo().getVindicator_nm();
		}
	}
	/**
	 * 返回字段z_org_id
	 * */
	public static String getZ_Org_nm(){
		if(getUserInfo()==null){
			return "";
		}else{
			return getUserInfo().getZ_org_id();
		}
	}

	/**
	 * 上传的图片转化为base64
	 */
	public static String imageToBase64(String imgFile) {
		// Returns null for an empty path or on any read failure.
		if (TextUtils.isEmpty(imgFile))
			return null;
		InputStream fis = null;
		String result = null;
		try {
			fis = new FileInputStream(imgFile);
			// Sizes the buffer from available() and reads once, so the bytes read are exactly
			// those that call reports.
			byte[] btImg = new byte[fis.available()];
			fis.read(btImg);
			BASE64Encoder encoder = new BASE64Encoder();
			result = encoder.encode(btImg);
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != fis) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		//只读取图片尺寸
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled, so the image is not
		// loaded into memory.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 1280f;//这里设置高度为1280f
		float ww = 720f;//这里设置宽度为720f
		int be = 1;//be=1表示不缩放
		// Example: 3000x2000 is landscape and wider than 720, so be = (int)(3000/720) = 4. A
		// square image matches neither branch and is not subsampled.
		if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		// Guards against a zero factor; a failed bounds decode leaves the sizes non-positive, so
		// this branch keeps be at 1.
		if (be <= 0) be = 1;
		newOpts.inSampleSize = be;//设置缩放比例
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImageToBase64(bitmap);//压缩好比例大小后再进行质量压缩
	}

	public static String compressImageToBase64(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Integer division means any size below 101*1024 = 103424 bytes passes. Quality drops from
		// 100 by 10 each pass, so there are at most 11 passes, and the quality-0 result is kept if
		// the size is still over the limit.
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();//清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;
		}
		byte[] bytes= baos.toByteArray();
		Log.e("preencode", new String(bytes));
		return  new BASE64Encoder().encode(bytes);
	}
	public static String compressImageToBase64(String path) {
		// Decodes at full size with no subsampling, unlike getimage.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		//质量压缩
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		Log.e("llp","compressImageToBase64: "+ baos.toByteArray().length);
		//循环判断如果压缩后图片是否大于80kb,大于继续压缩
		int options = 100;
		// The same loop with an 80 KB limit: sizes below 81*1024 = 82944 bytes pass.
		while (baos.toByteArray().length / 1024 > 80 && options >= 0) {
			//重置baos
			baos.reset();
			//这里压缩options%，把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;
		}
		Log.e("llp","compressImageToBase64: "+ baos.toByteArray().length);
		byte[] bytes= baos.toByteArray();
		Log.e("preencode", new String(bytes));
		return  new BASE64Encoder().encode(bytes);
	}
}
