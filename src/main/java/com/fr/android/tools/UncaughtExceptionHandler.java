/*
 * Handles any uncaught exception: it releases IFAppManager and captures the stack trace as text.
 * Only when the developer option is on does it log the trace and start BugReportActivity with the
 * trace, time, server, device name, version and device id. The process is then killed in every
 * case. Subclasses change only isOutSideLoad.
 */
package com.fr.android.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.fr.android.app.IFAppManager;
import com.fr.android.app.IFVersionHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFMonitor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Context used to start BugReportActivity.
     */
    private Context con_;

    public UncaughtExceptionHandler(Context c) {
        con_ = c;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        IFAppManager.release();
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        // Writes the full trace, causes included, into the StringWriter.
        e.printStackTrace(printWriter);

        if (IFContextManager.isDevOption()) {
            String stacktrace = result.toString();
            IFLogger.error(stacktrace);
            // 把一些设备的状态信息保存
            Intent intent = new Intent(con_, BugReportActivity.class);
            intent.putExtra("info", stacktrace);
            intent.putExtra("time", IFMonitor.DATE_FORMAT2.format(new Date()));
            intent.putExtra("server", IFContextManager.getCurrentUrl());
            intent.putExtra("platform", IFMonitor.getInstance().getDeviceName());
            intent.putExtra("version", IFVersionHelper.getVersionInfo());
            intent.putExtra("macaddress", IFMonitor.getInstance().getLocaldeviceId());
            intent.putExtra("outSideLoad", isOutSideLoad());
            con_.startActivity(intent);
        }

        // Reached whether or not the report activity was started.
        Process.killProcess(Process.myPid());
        System.exit(0);

    }

    /**
     * The base handler reports outSideLoad=false.
     */
    protected boolean isOutSideLoad()
    {
        return false;
    }

}
