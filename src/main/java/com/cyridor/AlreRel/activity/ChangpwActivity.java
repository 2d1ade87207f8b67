/*
 * Lets the user change their password. The button's click handler reads the three fields and
 * checks them locally. Only when all checks pass does it post the new password to "updatePwd" on a
 * worker thread. The raw reply string goes back to the main-thread handler as a what-10 message,
 * and the handler reads its "flag" to show a dialog or to finish with a toast. The focus listeners
 * set up in changeBack only swap each field's background.
 */
package com.cyridor.AlreRel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码（类）
 *
 */
public class ChangpwActivity extends BaseActivity {
    private EditText old_pw, new_pw, re_new;
    private Button change;// 确定修改

    private String old_pass, new_pass, re_new_pass;

    private Handler handler;

    /**
     * The Handler is built with no looper argument inside onCreate, so it is bound to the main
     * thread. The worker thread below hands its reply here because only the main thread may touch
     * dialogs, toasts or finish().
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pw);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10) {
                    String JSONDATA = (String) msg.obj;
                    // When func.showToast returns true for the reply, the reply is not parsed as
                    // JSON.
                    if (func.showToast(ChangpwActivity.this, JSONDATA)) {
                        return;
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(JSONDATA);
                            // getString throws JSONException if "flag" is missing, and the catch
                            // below only logs it, so nothing is shown to the user.
                            String msgCode = jsonObject.getString("flag");
                            // Only the exact strings "false", "error" and "true" are acted on; any
                            // other flag value leaves the screen unchanged.
                            if ("false".equals(msgCode)) {
                                CustomDialogUtils.getInstance().CostomDialog(ChangpwActivity.this,
                                        R.string.get_data_failed);
                            } else if ("error".equals(msgCode)) {
                                CustomDialogUtils.getInstance().CostomDialog(ChangpwActivity.this,
                                        "服务器异常！");
                            } else if ("true".equals(msgCode)) {
                                Toast.makeText(ChangpwActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        ExitApplication.getInstance().addActivity(this);
        old_pw = (EditText) findViewById(R.id.editText1);
        new_pw = (EditText) findViewById(R.id.editText2);
        re_new = (EditText) findViewById(R.id.editText3);
        change = (Button) findViewById(R.id.sure_change);

        changeBack();

        change.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The button shows the pressed drawable for the whole attempt, and each failed
                // local check below restores login_button_after.
                change.setBackgroundResource(R.drawable.login_button_before);
                old_pass = old_pw.getText().toString();
                new_pass = new_pw.getText().toString();
                re_new_pass = re_new.getText().toString();

                // Checks run in this order and stop at the first failure. For example, new "abc"
                // with confirmation "abd" shows the mismatch dialog even when the current password
                // is also wrong.
                if (TextUtils.isEmpty(new_pass)) {
                    change.setBackgroundResource(R.drawable.login_button_after);
                    CustomDialogUtils.getInstance().CostomDialog(ChangpwActivity.this, "请输入新密码！");
                } else if (!new_pass.equals(re_new_pass)) {
                    change.setBackgroundResource(R.drawable.login_button_after);
                    CustomDialogUtils.getInstance().CostomDialog(ChangpwActivity.this, "两次输入的新密码不一致！");
                } else if (!old_pass.equals(LoginActivity.passwordValue)) {
                    change.setBackgroundResource(R.drawable.login_button_after);
                    CustomDialogUtils.getInstance().CostomDialog(ChangpwActivity.this, "当前密码输入错误！");
                } else {
                    // The POST runs off the main thread, and its result is delivered to handler as
                    // a Message with what 10, which is the only code handleMessage reacts to.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // params is not declared in this class; only "new_pwd" is put into it
                            // here before the call.
                            params.put("new_pwd", new_pass);
                            String JSONDATA = func.sendPOSTRequest("updatePwd", params);
                            Message msg = Message.obtain();
                            msg.what = 10;
                            msg.obj = JSONDATA;
                            handler.sendMessage(msg);
                        }
                    }).start();
                }

            }
        });

        ImageView back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Must run after the findViewById calls in onCreate, because it dereferences all three
     * EditText fields. Each field shows bg_edit_selected while focused and bg_edit_unselected
     * otherwise.
     */
    public void changeBack() {
        old_pw.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    old_pw.setBackgroundResource(R.drawable.bg_edit_selected);
                } else {
                    old_pw.setBackgroundResource(R.drawable.bg_edit_unselected);
                }
            }
        });
        new_pw.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    new_pw.setBackgroundResource(R.drawable.bg_edit_selected);
                } else {
                    new_pw.setBackgroundResource(R.drawable.bg_edit_unselected);
                }
            }
        });
        re_new.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    re_new.setBackgroundResource(R.drawable.bg_edit_selected);
                } else {
                    re_new.setBackgroundResource(R.drawable.bg_edit_unselected);
                }
            }
        });
    }

    /**
     * These base-class hooks stay empty because all setup happens directly in onCreate.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void addEvent() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void setData() {

    }
}
