/*
 * Logs how many bytes the device has received, in megabytes, through IFLogger.testRx. startTotal
 * prints a header with the version and template name, then calls showRx. showRx looks up the
 * active network once, caches it in the static info field, and picks the Wi-Fi or mobile counter
 * by its type. The cached NetworkInfo is reused on every later call, so the branch keeps following
 * the network type seen on the first successful lookup.
 */
package com.fr.android.test;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;

import com.fr.android.app.IFVersionHelper;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

import java.text.DecimalFormat;

/**
 * 流量计算辅助类，获得手机总流量
 */
public class IFTestHelper {

    /**
     * Bytes per megabyte, held as a double so the divisions below keep their fractions.
     */
    private static final double MB = (1024 * 1024);
	/**
	 * Up to three decimals, e.g. 1572864 bytes / MB prints as 1.5.
	 */
	private static DecimalFormat format = new DecimalFormat("#.###");
    private static NetworkInfo info = null;

    public static void startTotal(String name)
    {
        IFLogger.testRx("开始输出模板流量统计--------------------> 单位mb");
        IFLogger.testRx("版本信息: " + IFVersionHelper.getVersionInfo());
        IFLogger.testRx("模板名称为: " + name);
        showRx();
    }



    public static void showRx()
    {
        showRx("");
    }

	public static void showRx(String requestName) {
        if(IFStringUtils.isNotEmpty(requestName)) {
            IFLogger.testRx("当前网络请求为: " + requestName);
        }
        // Queried only while nothing is cached and a device context exists; a null result is not
        // cached, so the next call tries again.
        if(info == null && IFContextManager.getDeviceContext() != null) {
            ConnectivityManager cm = (ConnectivityManager)IFContextManager.getDeviceContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        }
        if(info == null) {
            IFLogger.testRx("对不起，您的手机不支持流量统计");
        } else {
            // Network types other than Wi-Fi and mobile log nothing.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                startWIFI();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                startGPRS();
            }

        }
    }

	private static void startWIFI() {
		// TrafficStats counts received bytes since boot across all interfaces; UNSUPPORTED means
		// the device offers no counter.
		if (TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED) {
            IFLogger.testRx("对不起，您的手机不支持流量统计");
		} else {
			IFLogger.testRx("手机WIFI总流量为：" + format.format(TrafficStats.getTotalRxBytes()/MB) + "MB");
		}
	}

	private static void startGPRS() {
		if (TrafficStats.getMobileRxBytes() == TrafficStats.UNSUPPORTED) {
            IFLogger.testRx("对不起，您的手机不支持流量统计");
		} else {
			IFLogger.testRx("手机GPRS总流量为：" + format.format(TrafficStats.getMobileRxBytes()/MB) + "MB");
		}
	}
}
