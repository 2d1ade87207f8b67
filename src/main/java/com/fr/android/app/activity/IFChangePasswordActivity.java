/*
 * Builds a password-change screen entirely in code: a title bar with a confirm button sits above
 * three password fields that block copy and paste. The confirm button calls doChangePassword. It
 * first requires a current password, then uses isLegalPasswd to check the new password against the
 * confirmation, then posts the old and new passwords to the current server URL behind a wait
 * dialog. The reply's JSON "success" flag picks the outcome. On success a message is shown, and
 * once it is dismissed the app logs out, releases app state and reopens the server page. Every
 * other outcome shows a red top message. The three EditText fields are created during onCreate and
 * read later, when the button is tapped.
 */
package com.fr.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.app.IFAppManager;
import com.fr.android.app.IFLoginInfo;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUITopMessager;
import com.fr.android.report.IFTopActionViewBar;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IFChangePasswordActivity extends Activity {


    /**
     * The three fields are assigned in initEditorArea, which runs from onCreate, so they exist
     * before any confirm tap reads them in doChangePassword.
     */
    private EditText confirmPasswd;
    private EditText newPasswd;
    private EditText curPasswd;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(paramsLayout);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundDrawable(IFResourceUtil.getDrawableById(this, "body_background"));
        // Tapping the empty background toggles the soft keyboard through the input method service,
        // giving the user a way to put it away after typing.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        // The title bar is added first, so the vertical layout places it above the editor area.
        layout.addView(createTopTitleBar());
        layout.addView(initEditorArea());

        setContentView(layout);
    }

    private View createTopTitleBar() {
        IFTopActionViewBar bar = new IFTopActionViewBar(this);
        bar.setTitle(IFInternationalUtil.getString(this, "fr_modify_password"));
        // This right-hand text button is the only caller of doChangePassword in this class.
        bar.registerRightTextButton(IFInternationalUtil.getString(this, "fr_confirm_sure"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doChangePassword();
            }
        });
        bar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return bar;
    }

    private View initEditorArea() {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(paramsLayout);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Pads get 60dp of top padding and phones 25dp, converted to pixels with dip2px.
        if (IFContextManager.isPad()) {
            layout.setPadding(0, IFHelper.dip2px(this, 60), 0, 0);
        } else {
            layout.setPadding(0, IFHelper.dip2px(this, 25), 0, 0);
        }

        curPasswd = new EditText(this);
        newPasswd = new EditText(this);
        confirmPasswd = new EditText(this);

        // Pasting is blocked in all three fields, so each password, the confirmation included,
        // must be typed by hand.
        disablePaste(curPasswd);
        disablePaste(newPasswd);
        disablePaste(confirmPasswd);

        String currentPassword = getString(IFResourceUtil.getStringId(this, "fr_current_password"));
        String newPassword = getString(IFResourceUtil.getStringId(this, "fr_new_password"));
        String confirmPassword = getString(IFResourceUtil.getStringId(this, "fr_confirm_new_password"));

        // A colon is appended to each label, and the order of addView calls fixes the on-screen
        // order: current, new, confirm.
        layout.addView(createEditor(currentPassword + ":", curPasswd));
        layout.addView(createEditor(newPassword + ":", newPasswd));
        layout.addView(createEditor(confirmPassword + ":", confirmPasswd));

        return layout;
    }

    /**
     * 设置不能粘贴
     *
     * @param editText
     */

    private void disablePaste(EditText editText) {
        editText.setLongClickable(false);//长按不能弹出粘贴之类
        editText.setTextIsSelectable(false);//不能选中文字
        // Returning false from onCreateActionMode stops the selection action mode from starting,
        // so no cut, copy or paste menu appears and the other callbacks are not reached.
        editText.setCustomSelectionActionModeCallback(
                new ActionMode.Callback() {//长按上下文菜单回调，全屏蔽就可以了
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {

                    }
                }
        );
    }

    private View createEditor(String label, EditText passwd) {
        LinearLayout layout = new LinearLayout(this);
        // Each row is 34dp tall, with 15dp above and 5dp below. The label takes 100dp,
        // right-aligned, and the field 180dp, so a row is 280dp wide.
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, IFHelper.dip2px(this, 34));
        paramsLayout.setMargins(0, IFHelper.dip2px(this, 15), 0, IFHelper.dip2px(this, 5));
        layout.setLayoutParams(paramsLayout);

        TextView text = new TextView(this);
        text.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(this, 100), LinearLayout.LayoutParams.MATCH_PARENT));
        text.setTextSize(17);
        text.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        text.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        text.setText(label);
        layout.addView(text);


        // With a null field the row holds only the label.
        if (passwd != null) {
            passwd.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(this, 180), LinearLayout.LayoutParams.MATCH_PARENT));
            passwd.setBackgroundDrawable(IFResourceUtil.getDrawableById(this, "button_name_password"));
            // Combining the text class with the password variation masks the typed characters.
            passwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            layout.addView(passwd);
        }
        return layout;
    }

    private void doChangePassword() {
        // Appending "" turns the Editable into a String for the checks and the request map.
        String curPwd = curPasswd.getText() + "";
        // An empty current password stops here with a red prompt, and the new and confirm fields
        // are checked only after this passes.
        if (IFStringUtils.isNotEmpty(curPwd)) {
            String newPwd = newPasswd.getText() + "";
            String rePwd = confirmPasswd.getText() + "";
            if (isLegalPasswd(newPwd, rePwd)) {
                Map<String, String> parameters = new HashMap<>();
                // Only the current and new passwords are sent. The confirmation is compared
                // locally in isLegalPasswd and is not part of the request.
                parameters.put("oldp", curPwd);
                parameters.put("np", newPwd);
                // The request goes to the current server URL with a wait dialog, and the activity
                // is passed as the context for that dialog.
                IFNetworkHelper.loadTextStringWithWaitDailog(IFContextManager.getCurrentUrl(), "fs_main", "user_changepw", parameters, new Callback<String>() {
                    @Override
                    public void load(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // optBoolean returns false when "success" is missing or not a boolean,
                            // so any reply without a true flag is reported as a wrong current
                            // password.
                            if (json.optBoolean("success")) {
                                doWhenChangeSuccess();
                            } else {
                                String message = getString(IFResourceUtil.getStringId(IFChangePasswordActivity.this, "fr_current_password_incorrect"));
                                IFUITopMessager.topInfo(IFChangePasswordActivity.this, message, IFUIConstants.TEXT_COLOR_RED);
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON lands here. It is shown as a failed
                            // reset and the parse message is logged.
                            String message = getString(IFResourceUtil.getStringId(IFChangePasswordActivity.this, "fr_password_reset_failed"));
                            IFUITopMessager.topInfo(IFChangePasswordActivity.this, message, IFUIConstants.TEXT_COLOR_RED);
                            IFLogger.error(e.getMessage());
                        }
                    }

                    @Override
                    public void loadFail() {
                        // loadFail shows a hint to check the connection settings instead of
                        // parsing a reply.
                        String message = getString(IFResourceUtil.getStringId(IFChangePasswordActivity.this, "fr_check_connection_settings"));
                        IFUITopMessager.topInfo(IFChangePasswordActivity.this, message, IFUIConstants.TEXT_COLOR_RED);
                    }
                },this);
            }
        } else {
            IFUITopMessager.topInfo(this, getString(IFResourceUtil.getStringId(this, "fr_enter_current_password")), IFUIConstants.TEXT_COLOR_RED);
        }
    }

    private void doWhenChangeSuccess() {
        // Logout and the switch to the server page wait until the blue success message is
        // dismissed, so the user sees the confirmation first.
        IFUITopMessager.topInfo(this,
                getString(IFResourceUtil.getStringId(this, "fr_password_reset_succeeded")),
                IFUIConstants.TEXT_COLOR_BLUE,
                new IFUITopMessager.DismissCallback() {
                    @Override
                    public void onDismiss() {
                        // The logout request is sent with no parameters and no callback, so its
                        // result is not examined.
                        IFNetworkHelper.loadTextString(IFContextManager.getCurrentUrl(), "fs_load", "logout", null, null);
                        IFAppManager.release();
                        Intent intent = new Intent();
                        IFLoginInfo loginInfo = IFLoginInfo.getInstance(IFChangePasswordActivity.this);
                        // When login info exists, the server name and a true "clear" flag go to
                        // the server page. Otherwise the page starts with no extras.
                        if (loginInfo != null) {
                            intent.putExtra("server", loginInfo.getServerName());
                            intent.putExtra("clear", true);
                        }
                        // Pads open IFServerPage4Pad and phones open IFServerPage.
                        if (IFContextManager.isPad()) {
                            intent.setClass(IFChangePasswordActivity.this, IFServerPage4Pad.class);
                        } else {
                            intent.setClass(IFChangePasswordActivity.this, IFServerPage.class);
                        }
                        startActivity(intent);
                        // finish removes this screen, so Back from the server page does not return
                        // to the password form.
                        IFChangePasswordActivity.this.finish();
                    }
                });
    }

    private boolean isLegalPasswd(String newPwd, String rePwd) {
        // Blank is checked before equality, so with both fields empty the user sees the
        // required-password message, not a mismatch. For example, "abc" against "abd" passes the
        // first check and fails the second.
        if (IFStringUtils.isBlank(newPwd)) {
            IFUITopMessager.topInfo(this, getString(IFResourceUtil.getStringId(this, "fr_password_required")), IFUIConstants.TEXT_COLOR_RED);
            return false;
        } else if (!IFComparatorUtils.equals(newPwd, rePwd)) {
            IFUITopMessager.topInfo(this, getString(IFResourceUtil.getStringId(this, "fr_passwords_mismatch")), IFUIConstants.TEXT_COLOR_RED);
            return false;
        }
        return true;
    }
}
