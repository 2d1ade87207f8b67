/*
 * Crash handler that marks its reports as outside loads, so BugReportActivity adds the __out__
 * field.
 */
package com.fr.android.tools;

import android.content.Context;

public class LoadUncaughtExceptionHandler extends UncaughtExceptionHandler {


    public LoadUncaughtExceptionHandler(Context c)
    {
      super(c);
    }

    @Override
    protected boolean isOutSideLoad() {
        return true;
    }
}
