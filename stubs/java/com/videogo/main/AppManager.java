// Stand-in for the EZVIZ video SDK (not served by any registry): hands out the (stand-in) native libraries and the network facts.
package com.videogo.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hik.CASClient.CASClient;
import com.hik.RtspClient.RtspClient;
import com.hik.ppvclient.PPVClient;
import com.hikvision.netsdk.HCNetSDK;

import org.MediaPlayer.PlayM4.Player;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class AppManager {
    /** Operator (ISP) types of the stream relay; the stand-in relay serves all the same. */
    public static final int ISP_TYPE_DIANXIN = 0;

    private static final AppManager INSTANCE = new AppManager();

    private Context context;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Player getPlaySDKInstance() {
        return Player.getInstance();
    }

    public HCNetSDK getNetSDKInstance() {
        return HCNetSDK.getInstance();
    }

    public CASClient getCASClientSDKInstance() {
        return CASClient.getInstance();
    }

    public RtspClient getRtspClientSDKInstance() {
        return RtspClient.getInstance();
    }

    public PPVClient getPPVClientSDKInstance() {
        return PPVClient.getInstance();
    }

    /** The phone's network: ConnectivityManager's type + 1 (0 = none or unknown). */
    @SuppressWarnings("deprecation")
    public synchronized int getNetType() {
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? 0 : info.getType() + 1;
    }

    /** The operator type to ask the relay for; the stand-in knows no operators, so the given default. */
    public int getPlayISPType(int defaultType) {
        return defaultType;
    }

    /** The IP address of a host name (the name itself when it does not resolve). */
    public static String getInetAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return host;
        }
    }
}
