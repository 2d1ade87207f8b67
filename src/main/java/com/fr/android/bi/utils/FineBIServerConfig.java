/*
 * Describes one server connection: its URL, display settings, credentials and session ids. login
 * posts the credentials over HTTP, maps the JSON reply to a FineBILoginStatus and, on success,
 * keeps the JSESSIONID cookie and stores the credentials in SharedPreferences. Each server gets a
 * cache directory named from the hash of its URL; image files, node and template directories sit
 * under it and are created on first request, save serializes the object there and remove deletes
 * the directory. Instances come only from initWithServerUrl, since the constructor is private.
 */
package com.fr.android.bi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.fr.android.IFWidget.R;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFCodeUtils;
import com.fr.android.utils.IFNetworkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FineBIServerConfig implements Serializable{
    public final static String DEMO_SERVER_URL = "http://203.0.113.35:8889/demo3/ReportServer";
    public final static String DEMO_SERVER_USER_NAME = "sa";
    public final static String DEMO_SERVER_USER_PASSWORD = "<demo-password>";
    public final static int STATUS_CODE = 200;
    public static enum FineBILoginStatus {
        FineBILoginStatusUnsupported,
        FineBILoginStatusPasswordFalse,
        FineBIloginstatusNetworkError,
        FineBILoginStatusSuccessful
    }
    /**
     * File names resolved inside the server's cache root directory.
     */
    private final static String SERVER_INFO_FILENAME = "serverInfo.plist";
    private final static String SERVER_LOGO_FILE_NAME ="logo.png";
    private final static String SERVER_BACKGROUND_IMAGE = "background.png";
    public String serverName;
    public String serverUrl;
    public boolean isDark;
    public int backgroundColor;
    public String homeUrl;
    public String username;
    public String password;
    public String jsessionId;
    public String biSessinId;
    /**
     * A fixed serialVersionUID keeps files written by save readable after compatible changes to
     * this class.
     */
    private static final long serialVersionUID = 7518469419133682779L;
    private FineBIServerConfig() {
    }

    /**
     * Builds a Cookie header value from the session id and credentials; a null field is appended
     * as the text "null".
     */
    public String getCookie() {
        StringBuffer cookie = new StringBuffer();
        cookie.append("JSESSIONID=").append(jsessionId).append("; ");
        cookie.append("fsusername=").append(username).append("; ");
        cookie.append("fspassword=").append(password).append(";");
        return cookie.toString();
    }

    /**
     * Sends the logout request asynchronously and only logs the outcome; the fields of this object
     * stay as they are.
     */
    public void logout(final Context context) {
        final String url = serverUrl;
        Map<String, String> params = null;
        IFNetworkHelper.loadTextString(url, "fbi", "logout", params, new Callback<String>() {
            @Override
            public void load(String result) {
                IFLogger.info(context.getString(IFResourceUtil.getStringId(context, "fr_logoff")) + url);
            }
            @Override
            public void loadFail() {
                // Failure logs a fixed message followed by the URL.
                IFLogger.info("\u5a09\u3129\u6522\u6fb6\u8fab\u89e6" + url);
            }
        });
    }

    /**
     * Returns null when there is no URL or no cached background file, so callers must handle a
     * missing image.
     */
    public Drawable getBackgroundImage(Context mContext) {
        if (serverUrl == null) {
            return null;
        } else {
            String backgroundPath = getCacheRootDirectory() + "/" + SERVER_BACKGROUND_IMAGE;
            File file = new File(backgroundPath);
            if (file.exists()) {
                return BitmapDrawable.createFromPath(backgroundPath);
            }
            return null;
        }
    }

    /**
     * Falls back to the bundled logo resource whenever there is no URL or no cached logo file.
     */
    public Drawable getLogoImage(Context mContext) {
        if (serverUrl == null) {
            return mContext.getResources().getDrawable(R.drawable.logo);
        } else {
            String logoPath = getCacheRootDirectory() + "/" + SERVER_LOGO_FILE_NAME;
            File file = new File(logoPath);
            if (file.exists()) {
                return BitmapDrawable.createFromPath(logoPath);
            }
            return mContext.getResources().getDrawable(R.drawable.logo);
        }
    }

    /**
     * Sets display defaults and an empty username; password and both session ids stay null until
     * set by the caller or by login.
     */
    public static FineBIServerConfig initWithServerUrl(String url, Context mContext) {
        FineBIServerConfig config = new FineBIServerConfig();
        config.serverUrl = url;
        config.serverName = "FineBI";
        config.backgroundColor = Color.rgb(33, 168, 178);
        config.homeUrl = "";
        config.username = "";
        return config;
    }

    /**
     * The directory's contents are emptied first because File.delete removes only empty
     * directories.
     */
    public void remove() {
        String cacheDerictory = getCacheRootDirectory();
        FineBIUtils.emptyDirectory(cacheDerictory);
        File file = new File(cacheDerictory);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * For the demo server URL the stored demo credentials replace whatever the caller set.
     */
    public FineBIServerConfig.FineBILoginStatus login(Context context) throws Exception {
        if (IFComparatorUtils.equals(this.serverUrl, DEMO_SERVER_URL)) {
            this.username = DEMO_SERVER_USER_NAME;
            this.password = DEMO_SERVER_USER_PASSWORD;
        }
        // Stays a network error when the reply status is not 200; exceptions from the request or
        // JSON parsing propagate to the caller.
        FineBIServerConfig.FineBILoginStatus status = FineBIServerConfig.FineBILoginStatus.FineBIloginstatusNetworkError;
        IFLogger.info("Login to " + this.serverUrl);
        Map<String, String> params = new HashMap<String, String>();
        params.put("fsusername", this.username);
        params.put("fspassword", this.password);
        // The query string selects the login command, and the form body carries the CJK-encoded
        // username and password as UTF-8.
        HttpPost request = new HttpPost(this.serverUrl + "?op=fs_load&cmd=login&__mobileapp__=true");
        request.addHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
        List<NameValuePair> formparams = new ArrayList<NameValuePair>();
        formparams.add(new BasicNameValuePair("username", IFCodeUtils.cjkEncode(this.username)));
        formparams.add(new BasicNameValuePair("password", IFCodeUtils.cjkEncode(this.password)));
        request.setEntity(new UrlEncodedFormEntity(formparams, "UTF-8"));
        HttpParams httpparams = new BasicHttpParams();
        // Both the connect and the read timeout are 10 seconds.
        HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
        HttpConnectionParams.setSoTimeout(httpparams, 10000);
        HttpClient client = new DefaultHttpClient(httpparams);
        HttpResponse response = client.execute(request);
        if (response.getStatusLine().getStatusCode() == STATUS_CODE) {
            String line = EntityUtils.toString(response.getEntity());
            JSONObject result = new JSONObject(line);
            // A reply with "fail" means wrong credentials and is checked first, so a reply with
            // both keys counts as a password failure; "devunsupport" means unsupported; any other
            // JSON counts as success.
            if (result.has("fail")) {
                status = FineBILoginStatus.FineBILoginStatusPasswordFalse;
            } else if (!result.has("devunsupport")) {
                status = FineBILoginStatus.FineBILoginStatusSuccessful;
                AbstractHttpClient mClient = (AbstractHttpClient) client;
                List<Cookie> cookies = mClient.getCookieStore().getCookies();
                // The first JSESSIONID cookie wins; if none is present, jsessionId keeps its
                // earlier value.
                for (int i = 0; i < cookies.size(); i++) {
                    if (IFComparatorUtils.equals("JSESSIONID", cookies.get(i).getName())) {
                        this.jsessionId = cookies.get(i).getValue();
                        break;
                    }
                }
                // commit writes the preferences synchronously before login returns.
                SharedPreferences mPreference = context.getSharedPreferences("finebi", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPreference.edit();
                mEditor.putString("fr_username", this.username);
                mEditor.putString("fr_password", this.password);
                mEditor.putString("fr_serverName", this.serverName);
                mEditor.putString("fr_serverUrl", this.serverUrl);
                mEditor.commit();
            } else {
                status = FineBILoginStatus.FineBILoginStatusUnsupported;
            }
        }
        return status;
    }

    /**
     * The file keeps its .plist name but holds Java object serialization of this instance; an
     * IOException is only logged.
     */
    public void save() {
        String plistPath = getCacheRootDirectory() + "/" + SERVER_INFO_FILENAME;
        try {
            FileOutputStream fos = new FileOutputStream(plistPath);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(this);
            os.flush();
            fos.close();
        } catch (IOException e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * The directory is named by serverUrl.hashCode(), so serverUrl must be non-null and the same
     * URL always maps to the same directory; mkdir creates only the last level, so the doc path
     * itself must already exist.
     */
    public String getCacheRootDirectory() {
        int hashCode = this.serverUrl.hashCode();
        StringBuffer directory = new StringBuffer();
        directory.append(FineBIUtils.getDocPath()).append("/").append(hashCode);
        File file = new File(directory.toString());
        if (!file.exists()) {
            file.mkdir();
        }
        return directory.toString();
    }

    /**
     * Icons for tree nodes go in an fr_icons subdirectory of the server root.
     */
    public String getCacheNodesIconDirectory() {
        String root = getCacheRootDirectory();
        StringBuffer second = new StringBuffer();
        second.append(root).append("/").append("fr_icons");
        File f = new File(second.toString());
        if (!f.exists()) {
            f.mkdir();
        }
        return second.toString();
    }

    /**
     * One subdirectory per top-level node name, created on first request.
     */
    public String getNodeCacheDirectoryByName(String rNodeName) {
        StringBuffer nodePathString = new StringBuffer();
        // 获取当前服务器缓存根目录
        String root = getCacheRootDirectory();
        // nodePath目录
        nodePathString.append(root).append("/").append(rNodeName);
        File nodePathFile = new File(nodePathString.toString());
        // 创建nodePath
        if (!nodePathFile.exists()) {
            nodePathFile.mkdir();
        }
        return nodePathString.toString();
    }

    /**
     * Template directories nest one level below their top-level node's directory, which is created
     * first if missing.
     */
    public String getTemplateCachDirectoryByNodeName(String level0NodeName, String level1NodeName) {
        String nodeRootPath = getNodeCacheDirectoryByName(level0NodeName);
        StringBuffer templatePathBuffer = new StringBuffer();
        templatePathBuffer.append(nodeRootPath).append("/").append(level1NodeName);
        File templatePathFile = new File(templatePathBuffer.toString());
        if (!templatePathFile.exists()) {
            templatePathFile.mkdir();
        }
        return templatePathBuffer.toString();
    }
}
