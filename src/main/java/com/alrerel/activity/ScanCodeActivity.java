/*
 * Checks a decoded QR text against the scan mode passed in the launching intent, then passes it
 * on. Mode 1 wants a plain digit string and turns away codes starting with 'D' or 'B', mode 2
 * wants 'D' plus digits, mode 3 wants 'B' plus digits, and any other mode skips the checks. An
 * accepted code is either returned straight to the caller or sent to the activity class named in
 * the intent, whose "result_to_search" reply is relayed back unchanged.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.google.zxing.Result;
import com.zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanCodeActivity<T extends Serializable> extends
		CaptureActivity implements SurfaceHolder.Callback {
	/**
	 * Extra key under which the scanned text travels; ScannerResultActivity reads the same key.
	 */
	public static final String SCAN_RESULT = "scanner_zzda_id";
	private int oneDormPc;
	private String addClassName;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Both extras must be present, since getExtras() is used without a null check.
		addClassName = this.getIntent().getExtras().getString("addClassName");
		oneDormPc = this.getIntent().getExtras().getInt("one_dorm_pc");
	}

	@Override
	public void handleDecode(Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		// 返回二维码的结果
		String res = obj.getText().toString();
		if ("".equals(res)) {
			Toast.makeText(ScanCodeActivity.this, "扫码错误！！", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		} else {
			// Example: "12345" passes, "D7" and "B7" are turned away with their own messages, and
			// "12A" fails the digit test.
			if (oneDormPc == 1) {
				if (res.charAt(0) == 'D') {
					Toast.makeText(getBaseContext(), "是舍栏二维码", Toast.LENGTH_LONG)
							.show();
					finish();
					return;
				}
				if (res.charAt(0) == 'B') {
					Toast.makeText(getBaseContext(), "是批次编号二维码", Toast.LENGTH_LONG)
							.show();
					finish();
					return;
				}
				if (!isNumeric(res)) {
					Toast.makeText(ScanCodeActivity.this, "扫码错误！！",
							Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
			}
			if (oneDormPc ==2) {
				if (res.charAt(0) == 'D') {
					// The prefix is cut off before the digit test, so "D102" passes and "D10X"
					// fails; a bare "D" also passes because the rest is empty.
					if(!isNumeric(res.substring(1))){
						Toast.makeText(ScanCodeActivity.this, "扫码错误！！", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
				} else {
					Toast.makeText(getBaseContext(), "该二维码不是舍栏二维码",
							Toast.LENGTH_LONG).show();
					finish();
					return;
				}
			}
			if (oneDormPc ==3) {
				if (res.charAt(0) == 'B') {
					if(!isNumeric(res.substring(1))){
						Toast.makeText(ScanCodeActivity.this, "扫码错误！！", Toast.LENGTH_SHORT).show();
						finish();
						return;
					}
				} else {
					Toast.makeText(getBaseContext(), "该二维码不是批次编号二维码",
							Toast.LENGTH_LONG).show();
					finish();
					return;
				}
			}
			Intent intent;
			try {
				intent = new Intent();
				intent.putExtra("openType", 1);
				intent.putExtra(SCAN_RESULT, res);
				intent.putExtra("submitIntface", this.getIntent().getExtras()
						.getString("submitIntface", ""));
				// Only this caller takes the code back directly; any other value must be a fully
				// qualified class name, and that screen's reply comes back through
				// onActivityResult.
				if ("GZSearchActivity".equals(addClassName)) {
					setResult(RESULT_OK, intent);
					finish();
				} else {
					intent.setClass(ScanCodeActivity.this,
							Class.forName(addClassName));
					startActivityForResult(intent, 1);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		T t = (T) data.getSerializableExtra("result_to_search");
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("result_to_search", t);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);
		finish();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		finish();
	}

	public boolean isNumeric(String str){
		   // The star allows zero digits, so an empty string counts as numeric; a sign, space or
		   // decimal point makes it fail.
		   Pattern pattern = Pattern.compile("[0-9]*"); 
		   Matcher isNum = pattern.matcher(str);
		   if( !isNum.matches() ){
		       return false; 
		   } 
		   return true; 
		}
}
