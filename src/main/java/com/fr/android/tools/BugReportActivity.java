/*
 * Shows a blue screen while reporting a crash. onCreate reads the extras set by
 * UncaughtExceptionHandler and posts them as a form on one background thread. It shows a long
 * Toast from a second thread, then sleeps four seconds and finishes. Both threads run apart from
 * the activity's lifecycle, and finish() only comes after the sleep.
 */
package com.fr.android.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.http.HttpClientHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class BugReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout v = new LinearLayout(this);
        v.setBackgroundColor(Color.BLUE);
        setContentView(v);
        // A missing extra arrives as null; outSideLoad defaults to false.
        sendErrorTrace(getIntent().getStringExtra("time"),
                getIntent().getStringExtra("info"),
                getIntent().getStringExtra("server"),
                getIntent().getStringExtra("platform"),
                getIntent().getStringExtra("version"),
                getIntent().getStringExtra("macaddress"),
                getIntent().getBooleanExtra("outSideLoad",false));

        // Second thread, needed because the Toast is shown from a thread with its own Looper.
        new Thread() {
            @Override
            public void run() {
                setProperties();
            }
        }.start();

        try {
            // Runs on the thread calling onCreate, so that thread is held for 4000 ms. An
            // interrupt cuts the wait short and is only logged.
            Thread.sleep(4000);
        } catch (InterruptedException e) {
            IFLogger.error(e.getMessage());
        }
        finish();

    }

    /*
        * 在新线程中提示应用异常
        */
    private void setProperties() {
        // Toast needs a Looper on its thread, and a plain new thread has none.
        Looper.prepare();
        String message = getString(IFResourceUtil.getStringId(this, "fr_app_abnormal"));
        Toast.makeText(this, message , Toast.LENGTH_LONG).show();
        // loop() blocks while the Looper runs, so this thread stays alive after the activity
        // finishes.
        Looper.loop();
    }


    /**
     * Builds and sends the report on its own thread, so the caller returns at once. The response
     * is ignored and errors are only logged.
     */
    public void sendErrorTrace(final String time, final String mainErrorInfo, final String server, final String platform,
                                   final String appVersion, final String macaddress, final boolean isOutSide){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = HttpClientHelper.getHttpClient();
                // 3000 ms limits for connecting and for each read, so an unreachable server fails
                // after about three seconds.
                HttpConnectionParams.setConnectionTimeout(client.getParams(), 3000);
                HttpConnectionParams.setSoTimeout(client.getParams(), 3000);
                HttpPost post = new HttpPost("http://feedback.example:3000/monitor/crash/android");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("__time__", time));
                nameValuePairs.add(new BasicNameValuePair("__server__", server));
                nameValuePairs.add(new BasicNameValuePair("__info__", mainErrorInfo));
                nameValuePairs.add(new BasicNameValuePair("__platform__", platform));
                nameValuePairs.add(new BasicNameValuePair("__appVersion__", appVersion));
                nameValuePairs.add(new BasicNameValuePair("__macaddress__", macaddress));
                // Set when the crash handler's isOutSideLoad returned true, adding a seventh form
                // field.
                if(isOutSide) {
                    nameValuePairs.add(new BasicNameValuePair("__out__", "outapk"));
                }

                try {
                    // If encoding fails, the entity is never set and the post still goes out with
                    // no body.
                    post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                } catch (UnsupportedEncodingException e) {
                    IFLogger.error(e.getMessage());
                }

                try {
                    client.execute(post);
                } catch (IOException e) {
                    IFLogger.error(e.getMessage());
                }

            }
        }).start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
