/*
 * Static helpers for an Android client: converting density units to pixels, deleting files and
 * emptying directory trees, creating working folders under external storage, flattening a JSON
 * node tree into a list of typed leaf nodes, reading a file as UTF-8 text, posting form data over
 * HTTP with a session cookie, and testing whether a string parses as a number. The methods are
 * mostly independent. getSharePicPath builds on getDocPath, emptyDirectory calls deleteFile and
 * itself, and isNumber strips commas through wipeThousandSeparator before matching. Every method
 * is stateless apart from the current server info read by postWithUrl.
 */
package com.fr.android.bi.utils;

import android.os.Environment;

import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFCodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FineBIUtils {
    /**
     * Added with the sign of dp, so the cast to int rounds half away from zero instead of
     * truncating.
     */
    public static final float RATIO = 0.5f;
    public static final int TIME_OUT_DELAY = 200;

    /**
     * 密度转化：将密度转化为像素值
     *
     * @param dp 密度
     * @return 像素
     */
    public static final int convertDip2Px(float dp) {
        // Worked example with a scale of 1.5: dp 3 gives 4.5 + 0.5 = 5.0, so 5; dp -3 gives -4.5 -
        // 0.5 = -5.0, so -5; dp 1 gives 1.5 + 0.5 = 2.
        return (int) (FineBIDefines.scale * dp + (dp >= 0 ? 1 : -1) * RATIO);
    }

    /**
     * 删除单个文件
     *
     * @param file 要删除的文件名
     * @return 如果删除完毕，返回值为true，否则为false
     */
    public static final boolean deleteFile(String file) {
        boolean bool = false;
        File f = new File(file);
        // Directories and missing paths return false; true is set once delete() has been called on
        // an existing regular file.
        if (f.isFile() && f.exists()) {
            f.delete();
            bool = true;
        }
        return bool;
    }

    /**
     * 清空指定文件夹下的所有文件
     *
     * @param dir 要清空的文件夹
     * @return 如果清空完毕，返回值为true，否则为false
     */
    public static final boolean emptyDirectory(String dir) {
        boolean bool = true;
        if (!dir.endsWith(File.separator)) {
            dir += File.separator;
        }
        File dirFile = new File(dir);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] files = dirFile.listFiles();
        // Regular files are deleted, and subdirectories are recursed into and emptied, but the
        // subdirectories themselves stay in place.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                bool = deleteFile(files[i].getAbsolutePath());
                if (!bool) {
                    // Stops at the first failure, so entries after it are left untouched.
                    break;
                }
            }
            //删除子目录
            else {
                bool = emptyDirectory(files[i].getAbsolutePath());
                if (!bool) {
                    break;
                }
            }
        }
        if (!bool) {
            return false;
        }
        return true;
    }

    /**
     * 得到sd卡下FineBI的文件夹，如果没有将会创建
     *
     * @return sd卡下的文件夹下的FineBI文件夹的绝对路径
     */
    public static String getDocPath() {
        File sdcard = Environment.getExternalStorageDirectory();
        // 文档保存路径
        String docPath = sdcard.getPath() + "/FineBI";
        // 创建目录
        File path = new File(docPath);
        // mkdir creates only the last path segment, and the path string is returned whether or not
        // creation succeeded.
        if (!path.exists()) {
            path.mkdir();
        }
        return docPath;
    }

    /**
     * 获取共享文件夹，如果没有将会创建
     *
     * @return FineBI下面的共享文件夹路径
     */
    public static String getSharePicPath() {
        // 文档保存路径
        String docPath = getDocPath() + "/shared";
        // 创建目录
        File path = new File(docPath);
        // getDocPath has already created the parent folder, which mkdir needs because it makes
        // only one level.
        if (!path.exists()) {
            path.mkdir();
        }
        return docPath;
    }

    /**
     * 清除jsonarray中层次结构，剩下只有所有的报表节点
     *
     * @param srcArray  以树结构为主的jsonarray
     * @param destArray 提取出来的报表节点
     * @throws JSONException 组织json过程中可能会抛出的异常
     */
    public static final void cleanReports(JSONArray srcArray, JSONArray destArray) throws JSONException {
        // Walks the tree depth-first. A node with ChildNodes is only descended into and is never
        // added itself, even if it has a type. A leaf is appended only when its type is 7, 2 or 3,
        // in encounter order. Anything else is dropped, and an element that is not an object
        // throws JSONException.
        for (int i = 0; i < srcArray.length(); i++) {
            JSONObject obj = srcArray.getJSONObject(i);
            //迭代调用
            if (obj.has("ChildNodes")) {
                cleanReports(obj.getJSONArray("ChildNodes"), destArray);
            }
            //如果表明了节点类型，并且是报表类型
            else if (obj.has("type")) {
                int type = obj.getInt("type");
                if (type == 7 || type == 2 || type == 3) {
                    destArray.put(obj);
                }
            }
        }
    }


    /**
     * 从文件读取string
     *
     * @param file 指定要读取的文件
     * @return 文件内容, 以UTF-8编码
     */
    public static final String readTextFile(File file) {
        String ret = "";
        try {
            InputStream inputStream = new FileInputStream(file);
            // The whole content is read into one buffer sized from available(). On any exception
            // the message is logged and the empty initial value is returned.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            ret = EncodingUtils.getString(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
        return ret;
    }

    /**
     * 得到对url进行post请求后产生的返回值
     *
     * @param url    http的地址
     * @param params 请求的参数
     * @return 请求到的内容
     */
    public static final String postWithUrl(String url, Map<String, String> params, int timeOut) {
        IFLogger.info("connecting" + url);
        HttpPost post = new HttpPost(url);
        //使用android浏览器的userAgent
        String userAgent = "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
        post.addHeader("User-Agent", userAgent);
        //设置cookie
        if (FineBIHelper.currentServerInfor() != null) {
            String sessionId = FineBIHelper.currentServerInfor().jsessionId;
            if (sessionId != null)
                post.setHeader("Cookie", "JSESSIONID=" + sessionId);
        }
        //生成post的基础信息
        if (params != null) {
            try {
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                for (String key : params.keySet()) {
                    // Only values go through IFCodeUtils.cjkEncode. UrlEncodedFormEntity then
                    // URL-encodes every pair as UTF-8.
                    nvps.add(new BasicNameValuePair(key, IFCodeUtils.cjkEncode(params.get(key))));
                }
                post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            } catch (UnsupportedEncodingException e) {
                IFLogger.error(e.getMessage());
            }
        }
        String result = null;
        HttpParams httpParams = new BasicHttpParams();
        // timeOut is in milliseconds and bounds both connecting and each socket read. A new client
        // is built for every call.
        HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
        HttpConnectionParams.setSoTimeout(httpParams, timeOut);
        HttpClient client = new DefaultHttpClient(httpParams);
        try {
            HttpResponse response = client.execute(post);
            // Only status 200 yields the body. Other statuses, IOException and
            // IllegalStateException all leave the result null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());
            }
        } catch (IOException e) {
            IFLogger.error(e.getMessage());

        } catch (IllegalStateException e) {
            IFLogger.error(e.getMessage());
        }
        return result;
    }

    /**
     * 是否可以解析为数字
     * @param value 判断的字符串
     * @return true 可以解析
     */
    public static boolean isNumber(String value){
        String thousandW = wipeThousandSeparator(value);
        // Example: "1,234.5" becomes "1234.5" and matches the first pattern. "1.5E3" matches too,
        // but "1.5e3" does not, because only an upper-case E with an unsigned exponent is
        // accepted.
        return thousandW.matches("^[-+]?((([0-9]+)([.]([0-9]+))?([E]([0-9]+))?|([.]([0-9]+))?))")
        ||thousandW.matches("(^([0-9]{1,3})([,][0-9]{3})+|([.]([0-9]{3}[,])?([0-9]{1,3})$)?)$");
    }

    public static String wipeThousandSeparator(String value){
        // Removes every comma wherever it sits, so "1,2,3" becomes "123".
        return value.replace(",","");
    }
}
