/*
 * Builds a tablet login screen bound to a single server, the one whose id is saved in shared
 * preferences. It uses the same left list, divider with id 1 and right form as the multi-server
 * screen, but has no VPN row and no deletion. The Bundle given to the constructor is attached to
 * each login request. The list is padded to four rows and can be rebuilt from the database through
 * refreshData.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.app.widgets.IFSimpleEditAdapter4Pad;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFSharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFContentUI4PadZY extends RelativeLayout {

    public static final int PADDING = 30;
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
     * Layout and adapter are built before the login listener is wired, because the listener reads
     * the form fields that initLayout sets.
     */
    public IFContentUI4PadZY(final Context context, final Bundle fr_extra) {
        super(context);
        this.context = context;
        this.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "pad_background_2x"));
        initLayout();
        initAdapter();

        rightRelayout.setOnLoginClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightRelayout.getLogin().setBackgroundDrawable(IFResourceUtil.getDrawableById(
                        context, "button_login_press"));
                String user = username.getText().toString();
                String pass = password.getText().toString();
                // A server id must be on the form; clickItemView sets it from the saved server.
                if (IFStringUtils.isEmpty(rightRelayout.getServerId())) {
                    String string = IFInternationalUtil.getString(context, "fr_choose_one_server");
                    IFUIMessager.info(context, string);
                    return;
                }

                if (!IFStringUtils.isEmpty(user) && !IFStringUtils.isEmpty(pass)) {
                    // Loads the stored record and overlays the typed credentials and the
                    // constructor's bundle, then starts the login with loginHandler4Pad receiving
                    // the result. The user record is inserted right after. No auto-login or
                    // save-password choice is recorded here.
                    IFLoginInfo info = IFDatabaseDealer.getServerInfo(context, rightRelayout.getServerId());
                    info.setUsername(user);
                    info.setPassword(pass);
                    info.setFrextra(fr_extra);
                    info.login(context, loginHandler4Pad);
                    IFDatabaseDealer.insertUserInfo(context, info);
                } else {
                    String string = IFInternationalUtil.getString(context, "fr_enter_username_password");
                    IFUIMessager.info(context, string);
                }
            }
        });
    }

    /**
     * Same geometry as the multi-server screen: a 759 by 240 wrapper centered in this view, with
     * the panels placed RIGHT_OF and LEFT_OF centerLine, whose id is 1.
     */
    private void initLayout() {
        finalRelayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 759.0F),
                IFHelper.dip2px(context, 240.0F));
        fp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        finalRelayout.setLayoutParams(fp);

        rightRelayout = new IFLoginUI4Pad(context, false);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);  //参数是系统定义好的
        rp.setMargins(IFHelper.dip2px(context, 30), 0, 0, 0); // 左上右下
        rp.addRule(RelativeLayout.RIGHT_OF, 1);
        rightRelayout.setLayoutParams(rp);

        leftRelayout = new IFServerUI4Pad(context, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, IFHelper.dip2px(context, 30), 0); // 左上右下
        lp.addRule(RelativeLayout.LEFT_OF, 1);
        leftRelayout.setLayoutParams(lp);

        centerLine = new TextView(context);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 2), RelativeLayout.LayoutParams.MATCH_PARENT);
        cp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        centerLine.setLayoutParams(cp);
        centerLine.setBackgroundColor(IFUIConstants.CENTER_LINE_BACKGROUND);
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
     * Rebuilds the rows from the currently saved server id, so a change to the saved server shows
     * after this call; does nothing while the adapter is null.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.refreshData(initServerData());
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Restores the button look, stays silent on what 0, and shows the text from
     * IFLoginInfo.getLoginErrorInfo for any other code.
     */
    private Handler loginHandler4Pad = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            login.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_login_normal"));
            if (msg.what == 0) {
                return;
            }
            IFUIMessager.info(context, IFLoginInfo.getLoginErrorInfo(msg, getContext()));

        }
    };

    /**
     * Only taps are handled here; delete requests are left to the adapter's own behaviour.
     */
    private void initAdapter() {
        adapter = new IFSimpleEditAdapter4Pad(context, initServerData()) {
            @Override
            protected void onClickView(int pos) {
                clickItemView(pos);
            }
        };
        leftRelayout.getServerList().setAdapter(adapter);
    }

    /**
     * The position only has to be non-negative: whichever row is tapped, the form is filled from
     * the server saved in shared preferences. selectIndex is updated, but the list is not notified
     * here. Server type "0" locks both fields and shows the stored password; other types unlock
     * them and leave the password text as it is.
     */
    private void clickItemView(int position) {
        if (position < 0) {
            return;
        }
        adapter.selectIndex = position;
        IFLoginInfo info = IFDatabaseDealer.getServerInfo(context, IFSharedPreferencesHelper.getSaveServerID(context));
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
            }
        }
    }

    /**
     * Builds at most one filled row from the saved server id, skipping it if the database returns
     * null, and then pads with empty maps to four rows. One server found gives one filled and
     * three empty rows; none found gives four empty rows.
     */
    private List<Map<String, Object>> initServerData() {
        List<IFLoginInfo> serverList = new ArrayList<>();
        serverList.add(IFDatabaseDealer.getServerInfo(context,IFSharedPreferencesHelper.getSaveServerID(context)));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (IFLoginInfo serverInfo : serverList) {
            if (serverInfo == null) {
                continue;
            }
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

}
