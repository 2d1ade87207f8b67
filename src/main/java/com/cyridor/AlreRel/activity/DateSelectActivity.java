/*
 * A blank screen that hosts a calendar popup for the ed_date field. The popup is created each time
 * the window gains focus. A handler message then attaches a dismiss listener that returns
 * RESULT_OK with the launching intent and finishes, and onDestroy dismisses a popup that is still
 * showing.
 */
package com.cyridor.AlreRel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alrerel.calendar.ShowCalendar;
import com.alrerel.method.ExitApplication;
import com.zhuok.alrerel.R;

/**
 *
 * 功    能：日历选择类
 *
 */

public class DateSelectActivity extends Activity {
    private Handler Handler;
    private ShowCalendar dialog;

    private EditText ed_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank);
        ExitApplication.getInstance().addActivity(this);

        ed_date = (EditText) findViewById(R.id.ed_date);

        Handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                });


            }
        };
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            dialog = new ShowCalendar(DateSelectActivity.this, ed_date);
            // Each focus gain replaces dialog with a new calendar. The dismiss listener is
            // attached later, when the main-thread handler processes this message.
            Handler.sendEmptyMessage(0);
        }
    }
}
