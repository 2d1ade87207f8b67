/*
 * Signs a user in. It fills the name from the login preferences and, when auto-login was left on,
 * fills the saved password and logs in at once. login posts name and password on a worker thread,
 * and the reply comes back through a main-thread Handler to loginResult. loginResult either shows
 * why the login failed, or stores the session, writes the preferences and opens the main screen.
 * For auto-login the password is kept only as AES/GCM ciphertext under a key held in the Android
 * keystore. The register and password-recovery screens refill the form when they return a result.
 */
package com.cyridor.AlreRel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.SessionInfo;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.HttpConstants;
import com.alrerel.method.func;
import com.alrerel.service.PreferencesService;
import com.alrerel.service.PushMessageService;
import com.alrerel.xcc.modular.MainActivityNew;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * 登录界面：用户名、密码、自动登录；注册账号、找回密码
 */
public class LoginActivity extends BaseActivity {
	/** 登录信息：USER_NAME、PASSWORD（密钥库密钥加密），AUTO_ISCHECK 是否自动登录（注销时关闭） */
	public static SharedPreferences sp;
	/** 当前登录用户的密码（修改密码时校验原密码） */
	public static String passwordValue;

	private EditText ed_name, ed_pass;
	private CheckBox cb_auto;
	private Button btn_login;
	private TextView tv_register, tv_forget;
	/**
	 * Values of the current attempt, set by login before its worker starts; the worker sends them
	 * and loginResult saves them.
	 */
	private String userNameValue, passValue;
	/**
	 * A new dialog is created on each login; the handler cancels whichever one is current when a
	 * reply arrives.
	 */
	private CustomProgressDialog dialog;
	private Handler handler;
	/**
	 * The Message.what code that marks a login reply in the handler.
	 */
	private static final int LOGIN = 10;
	/** Android密钥库中加密密码的密钥别名 */
	private static final String KEY_ALIAS = "login_password";

	/**
	 * sp and handler are set up before super.onCreate. getData and setData read sp, and login's
	 * worker posts to handler, so both must exist before any of them runs.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// The no-argument Handler binds to the looper of the creating thread, here the main
		// thread, so handleMessage may touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == LOGIN) {
					// The progress dialog is closed before the result is handled, so a failure
					// dialog shown by loginResult is not left underneath it.
					if (dialog != null) {
						dialog.cancel();
					}
					loginResult((String) msg.obj);
				}
			}
		};
		ExitApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		ed_name = (EditText) findViewById(R.id.ed_login_name);
		ed_pass = (EditText) findViewById(R.id.ed_login_pass);
		cb_auto = (CheckBox) findViewById(R.id.cb_login_auto);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_register = (TextView) findViewById(R.id.tv_login_register);
		tv_forget = (TextView) findViewById(R.id.tv_login_forget);
	}

	@Override
	public void getData() {
		// The default is empty when no login was ever saved, leaving the name field blank.
		userNameValue = sp.getString("USER_NAME", "");
	}

	@Override
	public void setData() {
		ed_name.setText(userNameValue);
		// 自动登录：上次勾选了自动登录且没有注销
		if (sp.getBoolean("AUTO_ISCHECK", false)) {
			cb_auto.setChecked(true);
			// If decryption fails this fills an empty password, so the login call below stops at
			// the "enter password" prompt and sends nothing.
			ed_pass.setText(decryptPassword(sp.getString("PASSWORD", "")));
			login();
		}
	}

	@Override
	public void addEvent() {
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		tv_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request code lets onActivityResult tell this screen's reply from the
				// recovery screen's.
				startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class),
						RegisterActivity.REQUEST_CODE_REGISTER_USER);
			}
		});
		tv_forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, BackPasswordActivity.class);
				// The recovery screen starts with whatever name is typed now, trimmed.
				intent.putExtra(BackPasswordActivity.INTENT_KEY_USERNAME, ed_name.getText().toString().trim());
				startActivityForResult(intent, BackPasswordActivity.REQUEST_CODE_BACK_PASSWORD);
			}
		});
	}

	/**
	 * 检查输入后向服务器发送登录请求
	 */
	private void login() {
		// The name is trimmed, but the password is kept exactly as typed, including spaces.
		userNameValue = ed_name.getText().toString().trim();
		passValue = ed_pass.getText().toString();
		if (TextUtils.isEmpty(userNameValue)) {
			CustomDialogUtils.getInstance().CostomDialog(this, "请输入用户名！");
			return;
		}
		if (TextUtils.isEmpty(passValue)) {
			CustomDialogUtils.getInstance().CostomDialog(this, "请输入密码！");
			return;
		}
		hideSoftInput();
		dialog = new CustomProgressDialog(this, "正在登录…", R.anim.frame);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// params is cleared first, so no key from an earlier request rides along.
				params.clear();
				params.put("name", userNameValue);
				params.put("pass", passValue);
				// A blocking network call, which is why it runs off the main thread; its raw
				// reply, whatever it is, is handed to loginResult.
				String json = func.sendPOSTRequest(HttpConstants.LOGIN, params);
				Message msg = Message.obtain();
				msg.what = LOGIN;
				msg.obj = json;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 登录结果：成功时保存登录信息并进入主界面，失败时显示服务器返回的原因
	 */
	private void loginResult(String json) {
		// When func.showToast reports true, nothing else is done with this reply.
		if (func.showToast(this, json)) {
			return;
		}
		SessionInfo sessionInfo;
		try {
			// A reply that is not valid JSON for SessionInfo is treated like a null result.
			sessionInfo = func.getGson().fromJson(json, SessionInfo.class);
		} catch (Exception e) {
			sessionInfo = null;
		}
		if (sessionInfo == null || "error".equals(sessionInfo.getFlag())) {
			CustomDialogUtils.getInstance().CostomDialog(this, "服务器异常！");
			return;
		}
		// Any flag other than "true", or a missing user record, counts as a refused login; the
		// server's own message is shown when it sent one.
		if (!"true".equals(sessionInfo.getFlag()) || sessionInfo.getUsrinfo() == null) {
			CustomDialogUtils.getInstance().CostomDialog(this,
					TextUtils.isEmpty(sessionInfo.getInfo()) ? getString(R.string.get_data_failed) : sessionInfo.getInfo());
			return;
		}
		func.sInfo = sessionInfo;
		// Kept so the change-password screen can check the current password.
		passwordValue = passValue;
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("USER_NAME", userNameValue);
		// With auto-login off, the stored password is blanked. If encryption fails, it is blanked
		// too, and the next auto-login start then stops at the password prompt.
		editor.putString("PASSWORD", cb_auto.isChecked() ? encryptPassword(passValue) : "");
		editor.putBoolean("AUTO_ISCHECK", cb_auto.isChecked());
		// commit writes synchronously, so the preferences are on disk before this activity
		// finishes.
		editor.commit();
		func.isNewApp = true;

		// 轮询公告、上传崩溃日志、加载字典
		Intent service = new Intent(this, PushMessageService.class);
		service.putExtra(PushMessageService.INTENT_KEY_IDKEY, new PreferencesService(this).getPreferences().get("id_key"));
		startService(service);

		startActivity(new Intent(this, MainActivityNew.class));
		// finish drops the login screen, so Back from the main screen does not return here.
		finish();
	}

	/**
	 * Android密钥库中加密密码的AES/GCM密钥，没有时生成（密钥不出密钥库；Android 6.0以下没有，不保存密码）
	 */
	private SecretKey passwordKey() throws Exception {
		// Below API 23 this throws, and encryptPassword catches it and stores no password.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			throw new GeneralSecurityException("Android 6.0以下密钥库没有AES密钥");
		}
		KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
		// An AndroidKeyStore instance must be loaded with a null parameter before aliases can be
		// queried.
		keyStore.load(null);
		// The key made on the first save is reused, so older ciphertext stays decryptable until
		// the key is lost.
		if (keyStore.containsAlias(KEY_ALIAS)) {
			return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
		}
		KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
		// The key only allows GCM with no padding, which must match the transformation used in
		// encryptPassword and decryptPassword.
		generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
				.setBlockModes(KeyProperties.BLOCK_MODE_GCM)
				.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
				.build());
		return generator.generateKey();
	}

	/**
	 * 加密自动登录保存的密码：Base64(IV + 密文)；加密失败时不保存密码
	 */
	private String encryptPassword(String password) {
		try {
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
			// A fresh IV comes from the keystore cipher. decryptPassword reads the first 12 bytes
			// back as the IV, so the layout assumes a 12-byte IV.
			byte[] iv = cipher.getIV();
			byte[] data = cipher.doFinal(password.getBytes("UTF-8"));
			// Example: "abc12345" is 8 UTF-8 bytes, and GCM adds a 16-byte tag, so data is 24
			// bytes, out is 12 + 24 = 36 bytes, and the Base64 text is 48 characters.
			byte[] out = new byte[iv.length + data.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(data, 0, out, iv.length, data.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 解密保存的密码；解不开时（旧版本保存的明文、密钥已丢失）返回空，由用户重新输入
	 */
	private String decryptPassword(String saved) {
		try {
			byte[] in = Base64.decode(saved, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// The 128-bit tag length and the 12-byte IV offset mirror what encryptPassword writes.
			// Bad Base64, too short an input, a wrong key or a changed byte all throw and end in
			// the catch below.
			cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, in, 0, 12));
			// Following the 36-byte example, this decrypts in[12..36), 24 bytes, and checks the
			// tag before returning the 8-byte password.
			return new String(cipher.doFinal(in, 12, in.length - 12), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled child screen may return no Intent; the form is then left as it was.
		if (data == null) {
			return;
		}
		if (requestCode == RegisterActivity.REQUEST_CODE_REGISTER_USER && resultCode == RegisterActivity.RESULT_CODE_OK) {
			ed_name.setText(data.getStringExtra(RegisterActivity.INTENT_KEY_USERNAME));
			// After registering, only the name is filled; the password must be typed.
			ed_pass.setText("");
		} else if (requestCode == BackPasswordActivity.REQUEST_CODE_BACK_PASSWORD && resultCode == BackPasswordActivity.RESULT_CODE_OK) {
			ed_name.setText(data.getStringExtra(BackPasswordActivity.INTENT_KEY_USERNAME));
			// Recovery returns the new password too, so a single tap on the login button signs in.
			ed_pass.setText(data.getStringExtra(BackPasswordActivity.INTENT_KEY_PASSWORD));
		}
	}
}
