/*
 * Resets a forgotten password from a form that takes account name, phone, a 4-digit SMS code and
 * the new password twice. The send button checks the name and phone, asks SMSSDK to text a code
 * and starts a 60-second countdown that keeps the button disabled; SMSSDK events come back through
 * handler. The submit text view checks every field, then sends "updatePassInit" through the
 * presenter, and getDataFormServer handles the reply. On a "true" flag the name and new password
 * are put on the launching intent and returned with RESULT_CODE_OK.
 */
package com.cyridor.AlreRel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.RegularValid;
import com.alrerel.presenter.PresenterInterface;
import com.zhuok.alrerel.R;

public class BackPasswordActivity extends BaseActivity implements InterfaceGetElement {
    /**
     * These extra keys are used to read a prefilled name in getData and to return the name and
     * password in getDataFormServer.
     */
    public static final String INTENT_KEY_USERNAME = "userName";
    public static final String INTENT_KEY_PASSWORD = "passWord";
    public static final int REQUEST_CODE_BACK_PASSWORD = 216;
    public static final int RESULT_CODE_OK = 1;

    private EditText ed_username, ed_pass, ed_repass, ed_tell, ed_validcode;
    private String userNameStr, z_tell, z_pass, z_repass, validcode;
    private Button btn_send;
    /**
     * Request tag passed to the presenter and compared in getDataFormServer; 0 is the only tag
     * this screen uses.
     */
    private int passFlag = 0;
    private TextView tv_back_password;
    private PresenterInterface presenter = new PresenterInterface(this, this);
    private MyBaseEntity baseEndity = new MyBaseEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.back_password);
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        // The VM policy ends the process when a leaked SQLite object or closeable is detected,
        // while the thread policy only logs disk and network access on the main thread.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog().penaltyDeath().build());
        SMSSDK.registerEventHandler(new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // 此处不可直接处理UI线程，处理后续操作需传到主线程中操作
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                // handler is a field set when the object is built, so it already exists before any
                // SMSSDK event can arrive.
                handler.sendMessage(msg);
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        setTitleName("找回密码");
        ed_username = (EditText) findViewById(R.id.ed_username);
        ed_pass = (EditText) findViewById(R.id.ed_pass);
        ed_repass = (EditText) findViewById(R.id.ed_repass);
        ed_tell = (EditText) findViewById(R.id.ed_tel);
        ed_validcode = (EditText) findViewById(R.id.ed_validate);
        btn_send = (Button) findViewById(R.id.btn_send);
        tv_back_password = (TextView) findViewById(R.id.tv_back_password);
    }

    @Override
    public void getData() {
        Intent intent = getIntent();
        userNameStr = intent.getStringExtra(INTENT_KEY_USERNAME);
    }

    @Override
    public void setData() {
        if (!TextUtils.isEmpty(userNameStr)) {
            ed_username.setText(userNameStr);
        }
        // 60 s countdown with 1 s ticks; time stays null until setData runs, and the send button
        // calls time.start().
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void addEvent() {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userNameStr = ed_username.getText().toString();
                if (TextUtils.isEmpty(userNameStr)) {
                    getEditTextRequestFocus(ed_username, "要找回的账号不能为空");
                } else {
                    z_tell = ed_tell.getText().toString().trim();
                    if (z_tell.equals("")) {
                        getEditTextRequestFocus(ed_tell, "请输入手机号");
                    } else {
                        if (!RegularValid.isMobileNO(z_tell)) {
                            getEditTextRequestFocus(ed_tell, "请输入正确的手机号");
                        } else {
                            // 86 is the country calling code; the request runs asynchronously and
                            // its outcome comes back through the EventHandler.
                            SMSSDK.getVerificationCode("86", z_tell);
                            // The countdown starts at once rather than on SMSSDK success, so the
                            // button stays locked for 60 s even if sending fails.
                            time.start();
                        }
                    }
                }
            }
        });

        tv_back_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userNameStr = ed_username.getText().toString();
                if (TextUtils.isEmpty(userNameStr)) {
                    getEditTextRequestFocus(ed_username, "要找回的账号不能为空");
                } else {
                    z_tell = ed_tell.getText().toString().trim();
                    if (z_tell.equals("")) {
                        getEditTextRequestFocus(ed_tell, "请输入手机号");
                    } else {
                        if (!RegularValid.isMobileNO(z_tell)) {
                            getEditTextRequestFocus(ed_tell, "请输入正确的手机号");
                        } else {
                            validcode = ed_validcode.getText().toString().trim();
                            // Checks run in order and stop at the first failure, which gets the
                            // warning and the focus.
                            if (validcode.length() != 4) {
                                getEditTextRequestFocus(ed_validcode, "请输入4位验证码");
                            } else {
                                z_pass = ed_pass.getText().toString().trim();
                                z_repass = ed_repass.getText().toString().trim();
                                if ((z_pass == null) || (z_pass.length() < 6)) {
                                    getEditTextRequestFocus(ed_pass, "密码长度不能低于6位");
                                } else {
                                    // Besides the length rule, the one password refused outright
                                    // is 123456.
                                    if (z_pass.equals("123456")) {
                                        getEditTextRequestFocus(ed_pass, "密码太简单，请重新设置");
                                    } else {
                                        if (!z_pass.equals(z_repass)) {
                                            getEditTextRequestFocus(ed_repass, "密码不一致");
                                        } else {
                                            params.put("user", userNameStr);
                                            params.put("phone", z_tell);
                                            params.put("pass", z_pass);
                                            params.put("code", validcode);
                                            params.put("flag", "1");//重置密码用
                                            // The reply comes back to getDataFormServer with
                                            // passFlag as its flag.
                                            presenter.getObject("updatePassInit", baseEndity, params, passFlag);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the warning as a toast and moves focus to the field; if the field is empty, it also
     * puts the warning in the hint in an orange-red color.
     */
    private void getEditTextRequestFocus(EditText editText, String warnStr) {
        Toast.makeText(this, warnStr, Toast.LENGTH_SHORT).show();
        editText.requestFocus();
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setHintTextColor(Color.rgb(255, 127, 80));
            editText.setHint(warnStr);
        }
    }

    @Override
    public void getDataFormServer(BaseEntity entity, int flag) {
        // Replies carrying another request tag are ignored.
        if (passFlag == flag) {
            baseEndity = (MyBaseEntity) entity;
            // The server's info text is shown whatever the outcome, and only a "true" flag closes
            // the screen.
            Toast.makeText(this, baseEndity.info, Toast.LENGTH_LONG).show();
            if ("true".equals(baseEndity.flag)) {
                // The extras are added to the intent that started this activity, and that intent
                // is returned as the result.
                getIntent().putExtra(INTENT_KEY_USERNAME, userNameStr);
                getIntent().putExtra(INTENT_KEY_PASSWORD, z_pass);
                setResult(RESULT_CODE_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes every registered SMSSDK handler, not only the one added in onCreate.
        SMSSDK.unregisterAllEventHandler();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            // 获取验证码成功
            if (result == SMSSDK.RESULT_COMPLETE && event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                Toast.makeText(getApplicationContext(), "验证码已经发送",
                        Toast.LENGTH_SHORT).show();
            }

        }
    };
    TimeCount time;

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the send button once the 60 s are up.
            btn_send.setText("发送验证码");
            btn_send.setClickable(true);
            btn_send.setEnabled(true);
            btn_send.setTextColor(Color.BLACK);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            btn_send.setClickable(false);
            btn_send.setTextColor(Color.parseColor("#C6C6C6"));
            btn_send.setEnabled(false);
            // Shows whole seconds left, rounded down: 42500 ms shows 42.
            btn_send.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }
}
