/*
 * Builds the tablet login screen: a server list on the left, a divider, a login form on the right,
 * and a VPN status row that opens the VPN page. The constructor loads strings, lays out the panels
 * and binds the list adapter before it wires the buttons, because each listener reaches into the
 * panels. Picking a server copies its credentials into the form. The login button reads that
 * server from the local database, starts the login and gets the result in loginHandler4Pad.
 * serverData and the adapter rows share indexes, and setSelectedServer reloads both from the
 * database.
 */
package com.fr.android.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.app.widgets.IFSimpleEditAdapter4Pad;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.gesturelock.IFGestureLockActivity;
import com.fr.android.utils.IFSharedPreferencesHelper;
import com.fr.android.vpn.IFVPNHelper;
import com.fr.android.vpn.IFVPNPage4Pad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFContentUI4Pad extends RelativeLayout {

    public static final int PADDING = 30;
    public static final int SIZE = 20;
    private Context context;
    private RelativeLayout finalRelayout;
    private IFLoginUI4Pad rightRelayout;
    private IFServerUI4Pad leftRelayout;
    private EditText username;
    private EditText password;
    private TextView login;
    private TextView centerLine;
    private IFSimpleEditAdapter4Pad adapter;
    /**
     * Servers behind the filled rows of the list, at the same indexes as the adapter rows;
     * clickItemView and onDelete look entries up by adapter position.
     */
    private List<IFLoginInfo> serverData;

    // vpn
    private TextView vpnStatus;

    /**
     * Expects context to be an Activity, because the add-server listener casts it to start
     * IFAddServer4Pad for a result.
     */
    public IFContentUI4Pad(final Context context, final List<IFLoginInfo> serverData) {
        super(context);
        this.context = context;
        this.serverData = serverData;
        this.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "pad_background_2x"));
        initStrings();
        initLayout();
        initAdapter();

        rightRelayout.setOnLoginClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the pressed look at once; loginHandler4Pad restores the normal drawable
                // when the login result arrives.
                rightRelayout.getLogin().setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_login_press"));
                String user = username.getText().toString();
                String pass = password.getText().toString();
                // A server must be chosen first; clickItemView or setSelectedServer puts its id on
                // the form.
                if (IFStringUtils.isEmpty(rightRelayout.getServerId())) {
                    String string = context.getString(IFResourceUtil.getStringId(context, "fr_choose_one_server"));
                    IFUIMessager.info(context, string);
                    return;
                }

                if (!IFStringUtils.isEmpty(user) && !IFStringUtils.isEmpty(pass)) {
                    // Loads the stored server record by id and overlays the typed credentials and
                    // the auto-login choice before logging in.
                    IFLoginInfo info = IFDatabaseDealer.getServerInfo(context, rightRelayout.getServerId());
                    info.setUsername(user);
                    info.setPassword(pass);
                    info.setAutoLogin(rightRelayout.isAutoLogin());
                    // loginHandler4Pad receives the result. The user record is then inserted, and
                    // the save-password choice is written under the key save_password, which
                    // clickItemView and setSelectedServer read back.
                    info.login(context, loginHandler4Pad);
                    IFDatabaseDealer.insertUserInfo(context, info);
                    //保存 密码
                    IFSharedPreferencesHelper.writePasswordConfig(getContext(), "save_password", rightRelayout.isSavePassword());
                } else {
                    String string = context.getString(IFResourceUtil.getStringId(context, "fr_enter_username_password"));
                    IFUIMessager.info(context, string);
                }
            }
        });

        leftRelayout.setOnAddClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-server page's result goes to the hosting Activity under
                // ADD_SERVER_REQ_CODE, not to this view.
                Intent intent = new Intent(context, IFAddServer4Pad.class);
                intent.putExtra("addFlag", true);
                ((Activity) context).startActivityForResult(intent, IFUIConstants.ADD_SERVER_REQ_CODE);
            }
        });
    }

    private String cancelStr;

    private String continueStr;

    private String sureDeleteServer;

    private String notice;

    /**
     * Caches the delete-confirmation texts once, so onDelete can build its dialog later without
     * further lookups.
     */
    private void initStrings() {
        cancelStr = context.getString(IFResourceUtil.getStringId(context, "fr_cancel"));
        continueStr = context.getString(IFResourceUtil.getStringId(context, "fr_continue"));
        sureDeleteServer = context.getString(IFResourceUtil.getStringId(context, "fr_sure_delete_server"));
        notice = context.getString(IFResourceUtil.getStringId(context, "fr_notice"));
    }

    /**
     * Places the panels around centerLine: it gets id 1, and the right and left panels are laid
     * out RIGHT_OF and LEFT_OF id 1, each with a margin of 30 toward the divider. The wrapper is
     * 759 by 240, scaled through IFHelper.dip2px, and centered in this view. The form fields are
     * read back from rightRelayout at the end so the listeners and the handler can use them.
     */
    private void initLayout() {
        finalRelayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 759.0F),
                IFHelper.dip2px(context, 240.0F));
        fp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        finalRelayout.setLayoutParams(fp);


        rightRelayout = new IFLoginUI4Pad(context);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);  //参数是系统定义好的
        rp.setMargins(IFHelper.dip2px(context, 30), 0, 0, 0); // 左上右下
        // The rule points at id 1, which centerLine only receives below; RelativeLayout resolves
        // sibling rules at layout time, so this order still works.
        rp.addRule(RelativeLayout.RIGHT_OF, 1);
        rightRelayout.setLayoutParams(rp);


        leftRelayout = new IFServerUI4Pad(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, IFHelper.dip2px(context, 30), 0); // 左上右下
        lp.addRule(RelativeLayout.LEFT_OF, 1);
        leftRelayout.setLayoutParams(lp);

        // The VPN row is added straight to this view, not to finalRelayout, so it sits apart from
        // the centered panels.
        addVpnInfo();

        centerLine = new TextView(context);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 2), RelativeLayout.LayoutParams.MATCH_PARENT);
        cp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        centerLine.setLayoutParams(cp);
        centerLine.setBackgroundColor(IFUIConstants.CENTER_LINE_BACKGROUND);
        // Id 1 is the anchor for both panels' layout rules, so changing it means changing the
        // RIGHT_OF and LEFT_OF rules too.
        centerLine.setId(1);


        finalRelayout.addView(leftRelayout);
        finalRelayout.addView(centerLine);
        finalRelayout.addView(rightRelayout);
        addView(finalRelayout);

        username = rightRelayout.getUsername();
        password = rightRelayout.getPassword();
        login = rightRelayout.getLogin();
    }

    /**
     * Adds a tappable row with the VPN title and a status label, which stays empty until
     * setVpnStatusHintType fills it. Tapping the row opens IFVPNPage4Pad with no transition
     * animation, which requires the context to be an Activity.
     */
    private void addVpnInfo() {
        final Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 50));
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        // VPN标题
        TextView vpnTitle = new TextView(context);
        vpnTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        vpnTitle.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        vpnTitle.setTextSize(20);
        vpnTitle.setGravity(Gravity.CENTER_VERTICAL);
        vpnTitle.setPadding(IFHelper.dip2px(context, PADDING), 0, 0, 0);
        String sangforVpn = context.getString(IFResourceUtil.getStringId(context, "fr_sangfor_vpn"));
        vpnTitle.setText(sangforVpn + "  ");

        // VPN状态
        vpnStatus = new TextView(context);
        vpnStatus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        vpnStatus.setTextSize(17);

        layout.addView(vpnTitle);
        layout.addView(vpnStatus);

        addView(layout);

        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, IFVPNPage4Pad.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(0, 0);
            }
        });
    }


    /**
     * Receives the login outcome and restores the button drawable first in every case. On what 0,
     * the gesture lock screen opens in set mode, but only if setResetGesture(true) was called. On
     * what 5 while the app is not in offline mode, the offline option is offered. Any other code
     * becomes a message through IFLoginInfo.getLoginErrorInfo.
     */
    private Handler loginHandler4Pad = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            login.setBackgroundDrawable(IFResourceUtil.getDrawableById(context,"button_login_normal"));
            if(msg.what == 0){
                if(resetGesture){
                    // 设置手势密码需要跳转
                    Intent intent = new Intent();
                    intent.setClass(getContext(), IFGestureLockActivity.class);
                    intent.putExtra("setGesture", true);
                    intent.putExtra("changeConfig", true);
                    getContext().startActivity(intent);
                }
                return;
            }
            else if (msg.what == 5 && !IFAppConfig.isOffLine) {
                IFUIHelper.showOfflineOperation(IFContentUI4Pad.this.context);
            } else {
                IFUIMessager.info(context, IFLoginInfo.getLoginErrorInfo(msg, getContext()));
            }
        }
    };

    /**
     * Wraps serverData as rows padded to four, sends taps to clickItemView, and turns delete
     * requests into a confirmation dialog.
     */
    private void initAdapter() {
        adapter = new IFSimpleEditAdapter4Pad(context, initServerData(serverData)) {
            @Override
            protected void onClickView(int pos) {
                clickItemView(pos);
            }

            @Override
            protected void onDelete(final int position) {

                // Row 0 cannot be deleted.
                if (position == 0) {
                    return;
                }

                // The id is captured now, before the confirm listener runs, because
                // serverData.remove shifts later entries down.
                final String deleteId = IFContentUI4Pad.this.serverData.get(position).getServerId();
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the row from the adapter and serverData at the same index so the
                        // two stay aligned. If the adapter then holds fewer than four rows, one
                        // blank row goes in at the deleted position; for example, deleting index 2
                        // from four rows leaves three, so a blank is inserted at 2.
                        adapter.deleteItem(position);
                        IFContentUI4Pad.this.serverData.remove(position);
                        int count = adapter.getCount();
                        if (count < 4) {
                            adapter.addEmptyItem(position);
                        }
                        // Deletes the stored server record by the captured id, then takes the list
                        // out of editing mode.
                        IFDatabaseDealer.deleteServerInfo(IFContentUI4Pad.this.context, deleteId);
                        dialog.dismiss();
                        adapter.changeEditingState();
                    }
                };
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                new AlertDialog.Builder(IFContentUI4Pad.this.context)
                        .setTitle(notice)
                        .setMessage(sureDeleteServer)
                        .setPositiveButton(continueStr, okListener)
                        .setNegativeButton(cancelStr, cancelListener)
                        .create().show();

            }
        };
        leftRelayout.getServerList().setAdapter(adapter);
    }

    /**
     * Ignores positions outside serverData, which include the blank padding rows. Otherwise it
     * marks the row selected and fills the form. For server type "0", both fields are locked and
     * the stored password is shown. For other types, the fields are editable and the password is
     * shown only when save_password is on; otherwise it is cleared.
     */
    private void clickItemView(int position) {
        if (position < 0 || position >= serverData.size()) {
            return;
        }
        adapter.selectIndex = position;
        adapter.notifyDataSetChanged();
        final IFLoginInfo info = serverData.get(position);
        if (info != null) {
            username.setText(info.getUsername());
            rightRelayout.setServerId(info.getServerId());
            if (IFComparatorUtils.equals(info.getServerType(), "0")) {
                username.setEnabled(false);
                password.setEnabled(false);
                password.setText(info.getPassword());
            } else {
                username.setEnabled(true);
                password.setEnabled(true);

                //获取保存密码的状态
                boolean savePasswordState = IFSharedPreferencesHelper.getSavePasswordConfig(getContext(), "save_password");
                if(savePasswordState){
                    password.setText(info.getPassword());
                }else{
                    password.setText("");
                }
            }
        }
    }

    /**
     * Turns each server into a map with keys id, name, url, username and password, then appends
     * empty maps until there are four rows; two servers, for example, give two filled maps and two
     * empty ones. A null list returns an empty list with no padding.
     */
    private List<Map<String, Object>> initServerData(List<IFLoginInfo> serverList) {
        if (serverList == null) {
            return new ArrayList();
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (IFLoginInfo serverInfo : serverList) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", serverInfo.getServerId());
            map.put("name", serverInfo.getServerName());
            map.put("url", serverInfo.getServerUrl());
            map.put("username", serverInfo.getUsername());
            map.put("password", serverInfo.getPassword());
            list.add(map);
        }
        while (list.size() < 4) {
            list.add(new HashMap<String, Object>());
        }
        return list;
    }

    /**
     * Reloads the servers from the database in reverse order and rebuilds the rows; the first
     * server whose name equals serverName becomes the selected row. If none matches, selectIndex
     * is left as it was, but the loop has ended on the last server, so that server's username and
     * id go into the form. The password is filled only when save_password is on or IFLoginInfo
     * reports demo mode. An empty list leaves the form unchanged.
     */
    public void setSelectedServer(String serverName) {
        if (adapter == null) {
            return;
        }
        serverData = IFDatabaseDealer.getServerList(this.getContext());
        Collections.reverse(serverData);
        adapter.refreshData(initServerData(serverData));
        IFLoginInfo lastSection = null;
        for (int i = 0; i < serverData.size(); i++) {
            lastSection = serverData.get(i);
            if (IFComparatorUtils.equals(lastSection.getServerName(), serverName)) {
                adapter.selectIndex = i;
                break;
            }
        }
        adapter.notifyDataSetChanged();
        if (lastSection != null) {
            username.setText(lastSection.getUsername());
            if(IFSharedPreferencesHelper.getSavePasswordConfig(getContext(), "save_password") || IFLoginInfo.getInstance(context).isDemoNow()){
                password.setText(lastSection.getPassword());
            }
            rightRelayout.setServerId(lastSection.getServerId());
        }
    }

    /**
     * 清除用户名显示
     */
    public void clearUserName() {
        if (rightRelayout != null && rightRelayout.getUsername() != null) {
            rightRelayout.getUsername().setText("");
        }
    }

    /**
     * 清除密码显示
     */
    public void clearPassword() {
        if (password != null) {
            password.setText("");
        }
    }

    /**
     * 设置是否自动登录
     */
    public void setAutoLogin(boolean isAutoLogin) {
        if (rightRelayout != null) {
            rightRelayout.setAutoLogin(isAutoLogin);
        }
    }

    /**
     * 设置是否保存密码
     */
    public void setSavePass(boolean isSavePassword) {
        if (rightRelayout != null) {
            rightRelayout.setSavePassword(isSavePassword);
        }
    }


    /**
     * 按当前VPN登录状态更新连接状态提示
     */
    public void setVpnStatusHintType(boolean isOffline) {
        // Shows the connected text in blue when IFVPNHelper reports a current VPN login, and
        // otherwise the unconnected text in grey; the leading space separates it from the title.
        if (vpnStatus != null) {
            if (IFVPNHelper.getInstance().isCurrentLoggedIn(getContext())) {
                String connected = context.getString(IFResourceUtil.getStringId(context, "fr_connected"));
                vpnStatus.setText(" " + connected);
                vpnStatus.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
            } else {
                String unconnected = context.getString(IFResourceUtil.getStringId(context, "fr_unconnected"));
                vpnStatus.setText(" " + unconnected);
                vpnStatus.setTextColor(Color.parseColor("#999999"));

            }
        }
    }

    /**
     * Read by loginHandler4Pad on a what 0 result, so it must be set before that result arrives.
     */
    private boolean resetGesture = false;

    /**
     * 是否重置手势密码,在登录成功后启动重置手势密码
     */
    public void setResetGesture(boolean resetGesture) {
        this.resetGesture = resetGesture;
    }
}
