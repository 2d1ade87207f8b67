/*
 * Runs a QR and Code 128 scanner. Once the preview surface exists and the activity is resumed, it
 * opens the shared camera, starts the preview and requests one frame at a time. Each frame is
 * decoded on the camera callback thread, and the outcome is posted to the main thread, which
 * either requests another frame or stops scanning and calls handleDecode. The scanning flag is
 * cleared on pause and on success, and it stops frames from looping after the camera closes. An
 * InactivityTimer finishes the screen after a period with no decode, and onDestroy shuts it down
 * and frees the tone generator.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.alrerel.activity.ScannerResultActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zhuok.alrerel.R;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.InactivityTimer;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 二维码扫描：从相机取预览帧，用zxing解码，直到扫到码。
 * scanner_type "0"（首页扫码）：打开ScannerResultActivity，带scanner_zzda_id；
 * scanner_type "1"（列表、档案按码查询）：返回RESULT_OK，带select_zzda_id。
 * 子类（ScanCodeActivity）重写handleDecode自行处理结果。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	private static final long VIBRATE_DURATION = 200L;
	private static final int BEEP_DURATION = 150;

	protected InactivityTimer inactivityTimer;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();
	/**
	 * True only between a successful camera start and either onPause or the first decoded result;
	 * results posted while it is false are dropped.
	 */
	private boolean scanning;
	private boolean playBeep;
	private boolean vibrate = true;
	private ToneGenerator beep;
	private String scannerType;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed, so onResume can reopen the camera
	 * when the surface outlived a pause and surfaceCreated will not fire again.
	 */
	private boolean hasSurface;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brd_capture);
		scannerType = getIntent().getStringExtra("scanner_type");
		inactivityTimer = new InactivityTimer(this);

		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Limiting the reader to two formats means each frame is tried only against those readers.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		multiFormatReader.setHints(hints);

		findViewById(R.id.brd_capture_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// On the first resume the surface usually does not exist yet, so the camera opens later
		// from surfaceCreated instead.
		if (hasSurface) {
			initCamera(surfaceHolder);
		}

		// 静音、振动模式下不响提示音
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// A missing audio service counts as normal mode; silent and vibrate ringer modes turn the
		// beep off.
		playBeep = audioService == null || audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
		vibrate = true;
	}

	@Override
	protected void onPause() {
		// Cleared before the camera closes, so a result already posted to the main handler is
		// discarded instead of requesting a frame from a closed driver.
		scanning = false;
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (beep != null) {
			beep.release();
			beep = null;
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			CameraManager.get().startPreview();
		} catch (IOException | RuntimeException e) {
			Toast.makeText(this, "相机打开失败，请检查相机权限", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		scanning = true;
		requestFrame();
	}

	/** 向相机要下一帧，在相机线程中解码 */
	private void requestFrame() {
		// Only one frame is requested per call, and the next request is made on the main thread
		// after this frame is handled, so frames never queue up.
		CameraManager.get().requestPreviewFrame(new CameraManager.PreviewCallback() {
			@Override
			public void onPreviewFrame(byte[] data, int width, int height) {
				decode(data, width, height);
			}
		});
	}

	private void decode(byte[] data, int width, int height) {
		// The crop is the whole frame (left and top 0, full width and height), not mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// 本帧没有码，继续取下一帧
		} finally {
			// reset runs whether or not a code was found, so state from this frame does not carry
			// into the next decodeWithState call.
			multiFormatReader.reset();
		}
		final Result result = rawResult;
		// The thumbnail is rendered on the camera thread before posting, and only when a code was
		// found.
		final Bitmap barcode = result == null ? null : thumbnail(source);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Ignores results that arrive after onPause or after the activity started
				// finishing.
				if (!scanning || isFinishing()) {
					return;
				}
				if (result == null) {
					requestFrame();
				} else {
					// Clearing the flag first means later posted results are ignored, so
					// handleDecode runs at most once per camera start.
					scanning = false;
					handleDecode(result, barcode);
				}
			}
		});
	}

	private static Bitmap thumbnail(PlanarYUVLuminanceSource source) {
		int[] pixels = source.renderThumbnail();
		return Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
	}

	/**
	 * 扫到码后的处理
	 * @param result  解码结果
	 * @param barcode 解码所用的画面（缩略图）
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		if (TextUtils.isEmpty(resultString)) {
			Toast.makeText(CaptureActivity.this, "扫码错误！！", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Any scanner_type other than "1", including a missing one, opens ScannerResultActivity.
		if ("1".equals(scannerType)) {
			Intent intent = new Intent();
			intent.putExtra("select_zzda_id", resultString);
			setResult(RESULT_OK, intent);
		} else {
			Intent intent = new Intent(CaptureActivity.this, ScannerResultActivity.class);
			intent.putExtra("scanner_zzda_id", resultString);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * 扫码成功的提示音和振动
	 */
	protected void playBeepSoundAndVibrate() {
		if (playBeep) {
			try {
				// The tone generator is created on the first beep at volume 80 on the music
				// stream, and is reused after that.
				if (beep == null) {
					beep = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
				}
				beep.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION);
			} catch (RuntimeException e) {
				// 音频设备不可用时只振动
				playBeep = false;
			}
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(VIBRATE_DURATION);
			}
		}
	}

	// 预览画面由相机直接画到SurfaceView上，解码只用预览帧；Surface建好后才打开相机
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps initCamera to one call per surface lifetime; once surfaceDestroyed clears
		// it, a new surface opens the camera again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}
}
