/*
 * Shows the stored servers as a list and, for a chosen entry, a full-screen popup login form built
 * from the "login" layout; the login result comes back on loginHandler4Phone. Rows are loaded from
 * IFDatabaseDealer in reverse order and kept twice, as IFLoginInfo objects in serverList and as
 * name/url maps in data, so one index addresses both. showWindow inflates the form and binds
 * widget fields that the click listeners and gesture routines then share. createPopupWindow only
 * prepares the popup and posts a delayed message, and popupHandler shows it. Launch extras (server
 * name, gesType) and the add/edit activity result decide which entry opens and whether the
 * password and checkboxes are reset.
 */
package com.fr.android.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.app.utils.IFFingerGesture;
import com.fr.android.app.widgets.IFSimpleEditAdapter;
import com.fr.android.base.IFDialogListActivity;
import com.fr.android.base.IFSingleTabListener;
import com.fr.android.base.IFUtils;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.IFRectCheckbox;
import com.fr.android.ui.gesturelock.IFGestureLockActivity;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;
import com.fr.android.utils.IFSharedPreferencesHelper;
import com.fr.android.vpn.IFVPNHelper;
import com.fr.android.vpn.IFVPNPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFServerPage extends IFDialogListActivity implements OnTouchListener {

	/**
	 * Each map holds "name" and "url" for one server, in serverList order; this same list object
	 * was given to the adapter, so initServerData clears and refills it in place.
	 */
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

	/**
	 * Filled by initServerData in reverse of the database order; its indices match data and the
	 * row ids the adapter passes back.
	 */
	private List<IFLoginInfo> serverList;
	private PopupWindow popupWindow;
	private IFSimpleEditAdapter adapter;
	private View popupParent;
	/**
	 * createPopupWindow posts message 0 with this delay, and popupHandler then shows the popup
	 * anchored on popupParent.
	 */
	private final static long DELAY_TIME = 1000;// 显示popupWindow前的延迟(ms)
	/**
	 * Request code used both for adding and for editing through IFAddServer4Phone; a RES_ADD_OK
	 * result carries the server name in the "server" extra.
	 */
	public static int REQ_ADD_SERVER = 635;
	public static int RES_ADD_OK = 634;
	// 服务器列表中单独对某个服务器可以做的操作是:删除和编辑
	private TextView delete;
	private ImageView edit;

	/**
	 * Server id of the entry whose form is open, set by initWidgets; the login listener uses it to
	 * read that record again from the database.
	 */
	private String id;// 编辑server
	/**
	 * Record loaded by that id; it fills the username and password fields and supplies the extras
	 * for the edit screen.
	 */
	private IFLoginInfo server;
	private EditText userName, passWord;
	private TextView login;
	private IFRectCheckbox savePassword;
	private IFRectCheckbox autoLogin;
	private TextView serverMsg;
	private View backButton;
	private View vpnInfo;
	private TextView vpnStatus;
	/**
	 * Set in onCreate to the newest instance and used as the Context for preference and database
	 * calls made from callbacks.
	 */
	protected static IFServerPage THIS;

	private IFFingerGesture fingerGesture = new IFFingerGesture();
	// 有时候是添加了新的服务器，要使用这个变量来找到当前server所处的位置。
	protected String tmpServerName = "";
	/**
	 * Set by doGesForgetGes; when true, a login result with what 0 opens IFGestureLockActivity to
	 * set a new gesture.
	 */
	private boolean resetGesture = false;

	/**
	 * Vertical offset given to showAtLocation: half the status bar height, or 0 when that height
	 * is not found.
	 */
	private int getShowAnchorInY() {
		return getStatusBarHeight() / 2;
	}

	/**
	 * Order matters: initServerData must fill data and serverList before the adapter is built and
	 * before editCurrentServer looks up an index.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		THIS = this;
		setContentView(IFResourceUtil.getLayoutId(this, "server"));
		initServerData();
		adapter = new IFSimpleEditAdapter(this, data) {
			@Override
			protected void onClickView(int id) {
				showWindow(id);
			}

			@Override
			protected boolean isTouchEventForbidden(int id) {
				// Because the list is reversed, the last row is the first server the database
				// returned, and touch events on it are forbidden.
				return id == serverList.size() - 1;
			}
		};

		setListAdapter(adapter);
		this.findViewById(IFResourceUtil.getId(this, "server_layout")).setOnTouchListener(this);
		vpnInfo = this.findViewById(IFResourceUtil.getId(this, "fr_vpn_layout"));
		vpnStatus = (TextView) this.findViewById(IFResourceUtil.getId(this, "fr_vpn_status"));
		// The layout may have no VPN row, so the listener is attached only when the view exists.
		if (vpnInfo != null) {
			vpnInfo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(IFServerPage.this, IFVPNPage.class);
					IFServerPage.this.startActivity(intent);
					IFServerPage.this.overridePendingTransition(0, 0);
				}
			});
		}
		ImageView addServer = (ImageView) findViewById(IFResourceUtil.getId(this, "add_new_server_btn"));
		addServer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IFServerPage.this, IFAddServer4Phone.class);
				// The add flag opens the add screen in add mode; the edit listeners send name, id
				// and url instead.
				intent.putExtra("addFlag", true);
				IFServerPage.this.startActivityForResult(intent, REQ_ADD_SERVER);

			}
		});

		Intent intent = getIntent();
		boolean isOffline = intent.getBooleanExtra("showOfflineOperation", false);
		// When launched with showOfflineOperation set, the offline-operation UI is shown right
		// away.
		if (isOffline) {
			IFUIHelper.showOfflineOperation(this);
		}

		// 可以根据传过来的servername来定位当前服务器。
		editCurrentServer();
	}

	/**
	 * Opens the popup for the server named by the "server" extra; an unknown name falls back to
	 * index 0. showWindow must run first, because it binds userName, passWord and the checkboxes
	 * the steps below change.
	 */
	protected void editCurrentServer() {
		Intent intent = getIntent();
		String name = intent.getStringExtra("server");
		if (IFStringUtils.isEmpty(name)) {
			return;
		} else {
			int pos = findCurrentServerIndex(name);
			showWindow(pos);
			resetGesture = false;
			if (intent.hasExtra("gesType")) {
				// gesType 3 runs doGesSwitchUser, 4 runs doGesForgetGes, and any other value runs
				// doGesErrorMany; the default 1 is never read, since this branch needs the extra
				// to be present.
				int type = intent.getIntExtra("gesType", 1);
				// resetGesture表示拜访了gesturelockactivity,导致当前edittext要清空密码。
				if (3 == type) {
					doGesSwitchUser();
				} else if (4 == type) {
					doGesForgetGes();
				} else {
					doGesErrorMany();
				}
			} else {
				if (autoLogin != null) {
					// Without a gesture type, auto-login stays checked only while the stored
					// auto-login expiry has not passed, and the password is blanked unless saving
					// is on or demo mode is active.
					autoLogin.setChecked(!IFUtils.isExpired(IFLoginInfo.getInstance(THIS).getAutoLoginExpireTime()));
				}
				if (savePassword != null) {
					savePassword.setChecked(IFSharedPreferencesHelper.getSavePasswordConfig(THIS, "save_password"));
					if ((!savePassword.isChecked()) && (!IFLoginInfo.getInstance(this).isDemoNow()) && (passWord != null)) {
						passWord.setText("");
					}
				}
			}
		}
	}

	/**
	 * Turns off auto-login and, outside demo mode, blanks both the stored and the shown username
	 * and password, then persists the singleton so the cleared values survive.
	 */
	private void doGesSwitchUser() {
		IFLoginInfo.getInstance(this).setAutoLogin(false);
		if ((userName != null) && (!IFLoginInfo.getInstance(this).isDemoNow())) {
			IFLoginInfo.getInstance(this).setUsername("");
			userName.setText("");
		}
		if ((passWord != null) && (!IFLoginInfo.getInstance(this).isDemoNow())) {
			IFLoginInfo.getInstance(this).setPassword("");
			passWord.setText("");
		}
		IFDatabaseDealer.insertUserInfo(this, IFLoginInfo.getInstance(this));
		if (autoLogin != null) {
			autoLogin.setChecked(false);
		}
		if (savePassword != null) {
			savePassword.setChecked(false);
		}
	}

	/**
	 * Turns off the saved-password preference and auto-login, persists the login info, blanks the
	 * password field outside demo mode, and arms resetGesture for the next login result.
	 */
	private void doGesForgetGes() {
		IFSharedPreferencesHelper.writePasswordConfig(IFServerPage.this, "save_password", false);
		IFLoginInfo.getInstance(this).setAutoLogin(false);
		IFDatabaseDealer.insertUserInfo(this, IFLoginInfo.getInstance(this));

		if (autoLogin != null) {
			autoLogin.setChecked(true);
		}
		if (savePassword != null) {
			savePassword.setChecked(true);
		}

		if ((passWord != null) && (!IFLoginInfo.getInstance(this).isDemoNow())) {
			passWord.setText("");
		}
		resetGesture = true;
	}

	private void doGesErrorMany() {
		doGesForgetGes();
	}

	/**
	 * Returns the index of the first row whose map holds refName as any value, so a name or a url
	 * both match. Example: rows {A,u1},{B,u2} and refName "B" give 1, while "C" or empty data give
	 * 0.
	 */
	protected int findCurrentServerIndex(String refName) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).containsValue(refName)) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Builds a fresh form on every call; initWidgets has to run before edit gets its listener,
	 * because it assigns edit.
	 */
	private void showWindow(final int id) {
		ListView serverView = getListView();
		RelativeLayout helloWorldView = new RelativeLayout(this);
		View login = getLayoutInflater().inflate(IFResourceUtil.getLayoutId(this, "login"), null);
		initWidgets(id, helloWorldView, login);
		edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IFServerPage.this, IFAddServer4Phone.class);
				// Reads the field server, which always refers to the entry most recently opened by
				// initWidgets.
				intent.putExtra("name", server.getServerName());
				intent.putExtra("id", server.getServerId());
				intent.putExtra("url", server.getServerUrl());
				IFServerPage.this.startActivityForResult(intent, REQ_ADD_SERVER);
				int animIn = IFResourceUtil.getAnimId(IFServerPage.this, "slide_right_in");
				int animOut = IFResourceUtil.getAnimId(IFServerPage.this, "slide_left_out");
				IFServerPage.this.overridePendingTransition(animIn, animOut);

			}
		});

		setOnLoginListener();
		createPopupWindow(serverView, helloWorldView, login, id);
	}

	/**
	 * Same as showWindow, except that outside demo mode the password field is cleared after
	 * binding.
	 */
	private void showWindowWithOutPasswd(final int id) {
		ListView serverView = getListView();
		RelativeLayout helloWorldView = new RelativeLayout(this);
		View login = getLayoutInflater().inflate(IFResourceUtil.getLayoutId(this, "login"), null);
		if (IFLoginInfo.getInstance(this).isDemoNow()) {
			initWidgets(id, helloWorldView, login);
		} else {
			initWidgetsWithoutPasswd(id, helloWorldView, login);
		}
		edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(IFServerPage.this, IFAddServer4Phone.class);
				intent.putExtra("name", server.getServerName());
				intent.putExtra("id", server.getServerId());
				intent.putExtra("url", server.getServerUrl());
				IFServerPage.this.startActivityForResult(intent, REQ_ADD_SERVER);
				int animIn = IFResourceUtil.getAnimId(IFServerPage.this, "slide_right_in");
				int animOut = IFResourceUtil.getAnimId(IFServerPage.this, "slide_left_out");
				IFServerPage.this.overridePendingTransition(animIn, animOut);
			}
		});

		setOnLoginListener();
		createPopupWindow(serverView, helloWorldView, login, id);
	}

	/**
	 * Both fields must be non-empty, or a message shows and the button drawable is restored.
	 * Otherwise the record is read again by id, filled with the typed values and the auto-login
	 * choice, and passed to login with loginHandler4Phone; an exception is only logged.
	 */
	private void setOnLoginListener() {
		login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pressed drawable stays until loginHandler4Phone or the empty-field branch
				// sets the normal one back.
				IFServerPage.this.login.setBackgroundDrawable(IFResourceUtil.getDrawableById(IFServerPage.this,
						"button_login_press"));
				String username = userName.getText().toString();
				String password = passWord.getText().toString();
				if (IFStringUtils.isEmpty(username) || IFStringUtils.isEmpty(password)) {
					String emptyInfo = IFServerPage.this.getString(IFResourceUtil.getStringId(IFServerPage.this,
							"fr_username_password_required"));
					IFUIMessager.info(IFServerPage.this, emptyInfo);
					IFServerPage.this.login.setBackgroundDrawable(IFResourceUtil.getDrawableById(IFServerPage.this,
							"button_login_normal"));
				} else {
					IFLoginInfo info = IFDatabaseDealer.getServerInfo(IFServerPage.this, id);
					info.setUsername(username);
					info.setPassword(password);
					info.setAutoLogin(autoLogin.isChecked());

					try {
						info.login(IFServerPage.this, loginHandler4Phone);
					} catch (Exception e) {
						IFLogger.error("error in login " + e.getMessage());
					}
					// The credentials and the save_password choice are stored after the login call
					// returns, whatever its outcome.
					IFDatabaseDealer.insertUserInfo(IFServerPage.this, info);
					IFSharedPreferencesHelper.writePasswordConfig(IFServerPage.this, "save_password",
							savePassword.isChecked());
				}

			}
		});
	}

	/**
	 * Reads the platform dimen "status_bar_height"; returns 0 when resources are null or the
	 * identifier lookup returns 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		Resources res = this.getResources();
		if (res == null) {
			return result;
		}

		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Dismisses any earlier popup first, because only the newest one is held in popupWindow. Index
	 * 0 hides edit and delete.
	 */
	private void createPopupWindow(View view, RelativeLayout helloWorldView, View contentView, final int id) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		if (id == 0) {
			edit.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
		}
		Resources resources = getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int height = dm.heightPixels;
		// 减掉智能条的高度
		int smartBarHeight = IFDeviceUtils.isHasSmartBar() ? 100 : 0;
		height = height - getStatusBarHeight() - smartBarHeight;
		popupWindow = new PopupWindow(helloWorldView, dm.widthPixels, height, true);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
				// Clearing tmpServerName stops editNewServer from opening this entry again on the
				// next onResume.
				tmpServerName = "";
			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(IFResourceUtil.getStyleId(this, "popupAnimation"));
		popupParent = view;
		// The popup is not shown here; popupHandler shows it when message 0 arrives after
		// DELAY_TIME.
		popupHandler.sendEmptyMessageDelayed(0, DELAY_TIME);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Deletes the entry at the index captured when this popup was built.
				deleteItem(id, popupWindow);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_ADD_SERVER) {
			if (resultCode == RES_ADD_OK) {
				tmpServerName = data.getStringExtra("server");
			}
		} else {
			if (resultCode == RESULT_CANCELED) {
				this.finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The VPN session is logged out before the default back handling closes the page.
		IFVPNHelper.getInstance().doLogout();
		super.onBackPressed();
	}

	/**
	 * Reloads the servers and reverses them before building the maps. Example: database order
	 * S1,S2,S3 gives serverList S3,S2,S1, with data rows in the same order.
	 */
	private void initServerData() {
		serverList = IFDatabaseDealer.getServerList(this);
		Collections.reverse(serverList);
		data.clear();
		for (IFLoginInfo info : serverList) {
			Map<String, Object> itemMap = new HashMap<String, Object>();
			itemMap.put("name", info.getServerName());
			itemMap.put("url", info.getServerUrl());
			data.add(itemMap);
		}
	}

	/**
	 * Wraps the form in a full-size container, records the entry's id, reads its full record and
	 * binds every form field that the listeners use.
	 */
	private void initWidgets(int id, RelativeLayout helloWorldView, View login) {
		final IFLoginInfo info = serverList.get(id);
		helloWorldView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		helloWorldView.setBackgroundDrawable(IFResourceUtil.getDrawableByColorId(this, "transparent"));
		login.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		helloWorldView.addView(login);

		this.id = info.getServerId();
		server = IFDatabaseDealer.getServerInfo(this, this.id);

		serverMsg = (TextView) login.findViewById(IFResourceUtil.getId(this, "server_msg"));
		backButton = login.findViewById(IFResourceUtil.getId(this, "fr_login_back"));
		edit = (ImageView) login.findViewById(IFResourceUtil.getId(this, "server_edit"));
		userName = (EditText) login.findViewById(IFResourceUtil.getId(this, "login_username"));
		passWord = (EditText) login.findViewById(IFResourceUtil.getId(this, "login_password"));
		this.login = (TextView) login.findViewById(IFResourceUtil.getId(this, "login_submit"));
		delete = (TextView) login.findViewById(IFResourceUtil.getId(this, "server_delete"));
		if (id == 0) {
			delete.setVisibility(View.GONE);
		}
		serverMsg.setText(info.getServerName());
		userName.setText(server.getUsername());
		// The stored password is filled in only when the save_password preference is on or demo
		// mode is active; demo mode also disables both fields.
		if (IFSharedPreferencesHelper.getSavePasswordConfig(this, "save_password") || info.isDemoNow()) {
			passWord.setText(server.getPassword());
		}

		if (info.isDemoNow()) {
			userName.setEnabled(false);
			passWord.setEnabled(false);
		}

		initCheckbox(login);
	}

	/**
	 * Keeps the two boxes consistent: unchecking remember-password unchecks auto-login, and
	 * checking auto-login checks remember-password. Each newly checked state adds a feature node
	 * to IFMonitor; only savePassword gets its starting state here.
	 */
	private void initCheckbox(View login) {
		String savePasswordText = this.getString(IFResourceUtil.getStringId(this, "fr_remember_password"));
		String autoLoginText = this.getString(IFResourceUtil.getStringId(this, "fr_auto_login"));
		savePassword = (IFRectCheckbox) login.findViewById(IFResourceUtil.getId(this, "fr_login_save_password"));
		savePassword.setText(savePasswordText);
		autoLogin = (IFRectCheckbox) login.findViewById(IFResourceUtil.getId(this, "fr_login_auto_login"));
		autoLogin.setText(autoLoginText);
		savePassword.setChecked(IFSharedPreferencesHelper.getSavePasswordConfig(this, "save_password"));
		savePassword.setListener(new IFSingleTabListener() {

			@Override
			public void singleTab() {
				if (!savePassword.isChecked()) {
					autoLogin.setChecked(false);
				} else {
					IFMonitor.getInstance().addMonitorNode(
							IFFeature.createFeature("Rememberpassword",
									"rememberpassword"));
				}
			}

		});

		autoLogin.setListener(new IFSingleTabListener() {

			@Override
			public void singleTab() {
				if (autoLogin.isChecked()) {
					savePassword.setChecked(true);
					IFMonitor.getInstance().addMonitorNode(
							IFFeature.createFeature("Autologin",
									"autologin"));
				}
			}
		});

	}

	private void initWidgetsWithoutPasswd(int id, RelativeLayout helloWorldView, View login) {
		this.initWidgets(id, helloWorldView, login);
		if (passWord != null) {
			passWord.setText("");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshVpnStatusHint();
		initServerData();
		adapter.notifyDataSetChanged();
		editNewServer();
	}

	/**
	 * Shows connected in blue only when VPN is in use and the helper reports a login; in every
	 * other case it shows unconnected in grey.
	 */
	private void refreshVpnStatusHint() {
		String unconnectedText = this.getString(IFResourceUtil.getStringId(this, "fr_unconnected"));
		if (IFContextManager.isUseVPN()) {
			if (vpnStatus != null) {
				if (IFVPNHelper.getInstance().isCurrentLoggedIn(this)) {
					String connectedText = this.getString(IFResourceUtil.getStringId(this, "fr_connected"));
					vpnStatus.setText(" " + connectedText);
					vpnStatus.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
				} else {
					vpnStatus.setText(" " + unconnectedText);
					vpnStatus.setTextColor(Color.parseColor("#999999"));
				}
			}
		} else {
			if (vpnStatus != null) {
				vpnStatus.setText(" " + unconnectedText);
				vpnStatus.setTextColor(Color.parseColor("#999999"));
			}
		}

	}

	/**
	 * A non-empty tmpServerName opens that server's popup, or index 0 when the name is not found;
	 * the name stays set until the back button clears it.
	 */
	protected void editNewServer() {
		if (!IFComparatorUtils.equals(tmpServerName, "")) {
			int pos = findCurrentServerIndex(tmpServerName);
			showWindow(pos);
		}
	}

	/**
	 * Three-pointer events pass their coordinates to fingerGesture; returning true consumes every
	 * touch on the layout.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			if (event.getPointerCount() == 3) {
				this.fingerGesture.setEvent(event.getX(), event.getY());
			}
			return true;
		}
	}

	/**
	 * 删除服务器
	 */
	private void deleteItem(final int position, final PopupWindow popupWindow) {
		// Index 0 cannot be deleted, matching the hidden delete button for that entry.
		if (position == 0) {
			return;
		}
		// The id is read before the dialog opens, since onResume rebuilds serverList after the
		// deletion.
		final String deleteId = serverList.get(position).getServerId();

		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (popupWindow != null) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}

				// After confirming, the row is removed from the adapter and the database, and then
				// onResume is called directly to reload the list and the VPN hint.
				adapter.deleteItem(position);
				IFDatabaseDealer.deleteServerInfo(THIS, deleteId);
				onResume();
				dialog.dismiss();
			}
		};
		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		String cancelText = this.getString(IFResourceUtil.getStringId(this, "fr_cancel"));
		String continueText = this.getString(IFResourceUtil.getStringId(this, "fr_continue"));
		String deleteMessage = this.getString(IFResourceUtil.getStringId(this, "fr_sure_delete_server"));
		String notice = this.getString(IFResourceUtil.getStringId(this, "fr_notice"));

		new AlertDialog.Builder(this).setTitle(notice).setMessage(deleteMessage).setPositiveButton(continueText, positiveListener)
				.setNegativeButton(cancelText, negativeListener).create().show();
	}

	/**
	 * Every result restores the normal button drawable. what 0 closes the popup and, when
	 * resetGesture is set, opens gesture setup. what 5 shows the error text in offline mode and
	 * the offline-operation UI otherwise, and any other value shows the error text.
	 */
	private Handler loginHandler4Phone = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			IFServerPage.this.login.setBackgroundDrawable(IFResourceUtil.getDrawableById(IFServerPage.this,
					"button_login_normal"));
			if (msg.what == 0) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				if (resetGesture) {
					Intent intent = new Intent();
					intent.setClass(IFServerPage.this, IFGestureLockActivity.class);
					intent.putExtra("setGesture", true);
					intent.putExtra("changeConfig", true);
					IFServerPage.this.startActivity(intent);
				}
			} else if (msg.what == 5) {
				if (IFAppConfig.isOffLine) {
					IFUIMessager.info(IFServerPage.this,
							IFLoginInfo.getLoginErrorInfo(msg, IFServerPage.this));
				} else {
					IFUIHelper.showOfflineOperation(IFServerPage.this);
				}
			} else {
				IFUIMessager.info(IFServerPage.this,
						IFLoginInfo.getLoginErrorInfo(msg, IFServerPage.this));
			}
		}
	};

	/**
	 * Does nothing once the activity is finishing; otherwise it shows the popup vertically
	 * centered on popupParent, shifted by getShowAnchorInY, and updates it.
	 */
	private Handler popupHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (IFServerPage.this.isFinishing()) {
					return;
				}
				if ((popupParent != null) && (popupWindow != null)) {
					popupWindow.showAtLocation(popupParent, Gravity.CENTER_VERTICAL, 0, getShowAnchorInY());
					popupWindow.update();
				}
			}
		}
	};

}
