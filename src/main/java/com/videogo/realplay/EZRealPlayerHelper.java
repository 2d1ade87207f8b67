/*
 * Drives live video, recording, voice talk and pan-tilt-zoom control for one camera by running
 * blocking work on background executors and reporting results as numbered Handler messages. The
 * constructor picks a backend from mMPParameters.mPlayType: type 0 builds a real-play manager and
 * type 2 builds a demo player, both fed by the same data consumer. Start and stop tasks coordinate
 * through the PlayStage each manager holds. A start moves PLAY_STAGE to PLAYING_STAGE or
 * STOP_STAGE, while a stop raises the stop flag, waits out PLAY_STAGE, marks EXIT_STAGE and ends
 * in STOP_STAGE. Play, record, video-mode, light and voice tasks share a fixed pool, while PTZ,
 * preset and switch commands run one at a time on a single-thread executor. A failed password
 * check opens a dialog whose OK button restarts the play with the typed password.
 */
package com.videogo.realplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_DISPLAY_INFO;
import com.hik.CASClient.ST_PTZ_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraManager;
import com.videogo.common.PlayTimeInfo;
import com.videogo.constant.Config;
import com.videogo.constant.Constant;
import com.videogo.demo.EZDemoRealPlayer;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.main.AppManager;
import com.videogo.openapi.EZDataConsumer;
import com.videogo.openapi.EZMPParameter;
import com.videogo.openapi.EZMediaCommunicator;
import com.videogo.openapi.EZMediaControl;
import com.videogo.openapi.EZMediaPlayer;
import com.videogo.openapi.EZPlayDataConsumer;
import com.videogo.openapi.RestfulUtils;
import com.videogo.openapi.annotation.HttpParam;
import com.videogo.openapi.bean.BaseInfo;
import com.videogo.openapi.model.ApiResponse;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.MediaScanner;
import com.videogo.util.Utils;
import com.videogo.voicetalk.EZVoiceTalkManager;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class EZRealPlayerHelper {

	/**
	 * Created only for play type 0. The real-play start and stop tasks return early when it is
	 * null.
	 */
	private EZRealPlayerManager realPlayManager;
	/**
	 * Created only for play type 2. The demo start and stop methods capture it at call time and
	 * return when it is null.
	 */
	private EZDemoRealPlayer demoRealPlayer;

	/**
	 * Lifecycle of a play or talk session as the tasks use it: PLAY_STAGE while starting,
	 * PLAYING_STAGE once started, EXIT_STAGE while a stop tears down, STOP_STAGE when idle. A
	 * start is refused in the first two stages. A stop waits while the stage is PLAY_STAGE and
	 * does nothing if it finds EXIT_STAGE.
	 */
	public enum PlayStage {
		PLAY_STAGE,
		PLAYING_STAGE,
		STOP_STAGE,
		EXIT_STAGE,
	}

	/**
	 * Supplies the play type and the communicator. setMPParameters re-reads mCommunicator from it
	 * so the two stay paired.
	 */
	private EZMPParameter mMPParameters;
	private EZMediaControl mediaControl;
	private EZMediaPlayer.MediaPlayStateController stateController;
	private EZMediaPlayer mediaPlayer;
	private CameraInfoEx mCameraInfoEx;
	/**
	 * Receives the decoded media. Its surface gates the start of play, and the capture, sound, OSD
	 * time, display region and recording calls all delegate to it.
	 */
	private EZDataConsumer dataConsumer;
	private DeviceInfoEx deviceInfo;
	private Context mContext;
	private Application application;
	/**
	 * Pool of CPU_NUMS * POOL_SIZE threads, so a start and a stop can run at the same time. Stop
	 * tasks therefore rely on the stage field rather than on queue order.
	 */
	private final ExecutorService taskExecutor;
	/**
	 * One thread, so PTZ, preset and switch commands run strictly in submission order. A held PTZ
	 * move occupies this thread until it is released, which delays every later command.
	 */
	private ExecutorService cmdExecutor = null;
	private static final String TAG = "EZRealPlayerHelper";
	/**
	 * One hold flag per PTZ command code 0 to 6. It is written on the caller's thread and polled
	 * by the command thread.
	 */
	private boolean[] ptzActive = new boolean[7];
	private static EZRealPlayerHelper instance;
	/**
	 * Set only by setHandler. startRecordTask falls back to it when there is no real-play manager.
	 */
	private Handler mHandler;
	private LocalInfo localInfo = null;
	private CASClient mCASClient = null;
	private EZMediaCommunicator mCommunicator;
	/**
	 * Sent with every operation-code request made to the CAS client.
	 */
	private String mHardwareCode = null;
	/**
	 * Recording root read from LocalInfo at construction. startRecord rejects it when it is null
	 * or empty.
	 */
	private String filePath = null;
	/**
	 * Holds at most one open dialog. Each new dialog dismisses the previous one, and the handlers
	 * clear this field, so the cancel path reports at most once per dialog.
	 */
	private AlertDialog passwordDialog = null;

	/**
	 * Copies the collaborators, reads the recording root and hardware code from LocalInfo, takes
	 * the shared CAS client from AppManager, and builds the backend for the play type. Play types
	 * other than 0 and 2 get neither backend.
	 */
	public EZRealPlayerHelper(Application application, Context context, EZMPParameter mpParameters, 
			EZMediaControl mediaControl, EZMediaPlayer.MediaPlayStateController stageControl,
			EZMediaPlayer mediaPlayer, EZDataConsumer dataConsumer,
			DeviceInfoEx deviceInfo, CameraInfoEx cameraInfoEx, Handler handler) {
		this.mContext = context;
		this.mMPParameters = mpParameters;
		this.mCommunicator = mMPParameters.mEZCommunicator;
		this.mediaControl = mediaControl;
		this.stateController = stageControl;
		this.mediaPlayer = mediaPlayer;
		this.dataConsumer = dataConsumer;
		this.mCameraInfoEx = cameraInfoEx;
		this.deviceInfo = deviceInfo;
		this.application = application;
		localInfo = LocalInfo.getInstance();
		taskExecutor = Executors.newFixedThreadPool(Constant.CPU_NUMS * Constant.POOL_SIZE);
		filePath = localInfo.getFilePath();
		cmdExecutor = Executors.newSingleThreadExecutor();
		// This client may be null. If it is, ptzControl and switchOperate return without sending
		// anything.
		mCASClient = AppManager.getInstance().getCASClientSDKInstance();
		mHardwareCode = localInfo.getHardwareCode();
		// Type 0 gets a real-play manager bound to the camera and the data consumer. Type 2 gets a
		// demo player.
		if(mMPParameters.mPlayType == 0) {
			realPlayManager = new EZRealPlayerManager(mContext);
			realPlayManager.setCameraInfo(mCameraInfoEx).setRealPlayDataConsumer(dataConsumer);
		}
		else if(mMPParameters.mPlayType == 2) {
			demoRealPlayer = new EZDemoRealPlayer(mContext);
			demoRealPlayer.setDataConsumer(dataConsumer);
		}
	}

	/**
	 * Chainable setter that also refreshes mCommunicator, because startRealPlayTask takes the
	 * dialog's camera ID from it. The backend built in the constructor is kept even if the new
	 * play type differs.
	 */
	public EZRealPlayerHelper setMPParameters(EZMPParameter mpParameters) {
		this.mMPParameters = mpParameters;
		mCommunicator = mMPParameters.mEZCommunicator;
		return this;
	}
	
	public EZRealPlayerHelper setMediaControl(
			EZMediaControl mediaControl) {
		this.mediaControl = mediaControl;
		return this;
	}
	
	public EZRealPlayerHelper setStageControl(
			EZMediaPlayer.MediaPlayStateController stageControl) {
		this.stateController = stageControl;
		return this;
	}	
	
	public EZRealPlayerHelper setMediaPlayer(
			EZMediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		return this;
	}
	
	/**
	 * Replaces only this helper's reference. The consumer is not passed on to the real-play
	 * manager or the demo player.
	 */
	public EZRealPlayerHelper setRealPlayDataConsumer(EZPlayDataConsumer dataConsumer) {
		this.dataConsumer = dataConsumer;
		return this;
	}

	public EZRealPlayerHelper setContext(Context context) {
		this.mContext = context;
		return this;
	}
	
	public EZRealPlayerHelper setCameraInfoEx(CameraInfoEx cameraInfoEx) {
		this.mCameraInfoEx = cameraInfoEx;
		return this;
	}
	
	public EZRealPlayerHelper setDeviceInfoEx(DeviceInfoEx deviceInfoEx) {
		this.deviceInfo = deviceInfoEx;
		return this;
	}
	
	/**
	 * Stores the handler and forwards it to the backend chosen at construction. For type 2, the
	 * data consumer also receives it.
	 */
	public void setHandler(Handler handler) {
		this.mHandler = handler;
		
		if(mMPParameters.mPlayType == 0) {
			realPlayManager.setHandler(mHandler);
		}
		else if(mMPParameters.mPlayType == 2) {
			demoRealPlayer.setHandler(handler);
			dataConsumer.setHandler(handler);
		}
	}
	
	public Handler getHandler() {
		return mHandler;
	}
	
	/**
	 * Dismisses the password dialog and looks up the added camera for the serial. Each outcome
	 * posts message 103: with 400011 when a camera is found and the manager has device info, and
	 * with 400002 otherwise. Returns silently when no dialog is open.
	 */
	private void bindCameraById(EZRealPlayerManager realPlayMgr, String serialNo) {
		if (passwordDialog == null) {
			return;
		}
		dismissDialog(passwordDialog);
		passwordDialog = null;
		String cameraId = Utils.getCameraId(serialNo);
		if (TextUtils.isEmpty(cameraId)) {
			sendMessage(realPlayMgr.getHandler(), 103, 400002);
			return;
		}
		CameraInfoEx cInfo = CameraManager.getInstance().getAddedCameraById(
				cameraId);
		if (cInfo == null) {
			sendMessage(realPlayMgr.getHandler(), 103, 400002);
			return;
		}
		realPlayMgr.setCameraInfo(cInfo);
		if (realPlayMgr.getDeviceInfoEx() != null) {
			sendMessage(realPlayMgr.getHandler(), 103, 400011);
			return;
		} else {
			sendMessage(realPlayMgr.getHandler(), 103, 400002);
			return;
		}

	}

	/**
	 * Shared by the Cancel button and the dialog's cancel listener. The null check turns the
	 * second of the two calls into a no-op, so 103 with 400028 is posted once.
	 */
	private void cancelPasswordDialog(EZRealPlayerManager realPlayMgr) {
		if (passwordDialog == null) {
			return;
		}
		dismissDialog(passwordDialog);
		passwordDialog = null;
		sendMessage(realPlayMgr.getHandler(), 103, 400028);
	}

	/**
	 * With no password, handlePassword falls back to the password stored on the device.
	 */
	public synchronized void startRealPlayTask(final String cameraId) {
		startRealPlayTask(cameraId, null);
	}
	
	/**
	 * Checks the password on the calling thread, then queues the play on the pool. If the check
	 * fails, a password dialog is shown and no task is queued; the dialog's OK button calls back
	 * here with the typed text.
	 */
	public synchronized void startRealPlayTask(final String cameraId, final String password) {
		LogUtil.i(TAG, "Enter startRealPlayTask,  .this:" + this);

		if (!handlePassword(password)) {
			// Shown as a system alert window, so no Activity window token is needed.
			showPasswordDialog(
					mContext,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, mCommunicator.getCameraID());
			return;
		}
		LogUtil.i(TAG, "startRealPlayTask, handle password ok. .this:" + this);

		Runnable task = new Runnable() {
			public void run() {
				// Reads the camera once so the ad check below uses one consistent value even if
				// setCameraInfoEx runs meanwhile.
				CameraInfoEx ci = mCameraInfoEx;
				if (realPlayManager == null) {
					return;
				}

				// Repeated start requests become no-op tasks while a start is in progress or the
				// stream is playing.
				if (realPlayManager.getRealPlayStage() == PlayStage.PLAY_STAGE
						|| realPlayManager.getRealPlayStage() == PlayStage.PLAYING_STAGE) {
					return;
				}
				
				// Claims PLAY_STAGE before any waiting, so a concurrent stop task sees a start in
				// progress and waits for it.
				realPlayManager.setRealPlayStage(PlayStage.PLAY_STAGE);

				LogUtil.i(TAG, "startRealPlayTask, in thread, set play stage. .this:" + EZRealPlayerHelper.this);

				// Polls every 50 ms until the surface exists. A stop request ends the wait, and
				// the task then leaves through the stop branch below.
				while (dataConsumer.getPlaySurface() == null
						&& !realPlayManager.getStopStatus()) {
					LogUtil.warnLog(
							TAG,
							"waiting for surfaceview not create,status:"
									+ realPlayManager.getStopStatus());
					SystemClock.sleep(50);
				}

				LogUtil.i(TAG, "startRealPlayTask, in thread, get surface. .this:" + EZRealPlayerHelper.this);

				try {
					// An ad plays only when the camera has an ad URL and startAdPlay succeeds. It
					// then runs for up to 20 x 100 ms, about 2 s, unless a stop cuts it short,
					// followed by a 500 ms pause before the stream starts.
					if (ci != null && !TextUtils.isEmpty(ci.getAdUrl())
							&& realPlayManager.startAdPlay()) {

						int waitNum = 20;
						
						while (!realPlayManager.getStopStatus()
								&& waitNum > 0) {
							
							LogUtil.warnLog(TAG,
									"waiting for ad play finish,status:"
											+ realPlayManager
													.getStopStatus());
							waitNum--;
							SystemClock.sleep(100);
						}
						
						// stopAdPlay runs even when a stop request ended the wait early.
						realPlayManager.stopAdPlay();
						SystemClock.sleep(500);
					}

					// A stop can arrive during the surface or ad wait. Checking again here avoids
					// opening a stream that would only be torn down.
					if (!realPlayManager.getStopStatus()) {
						// Message 125 announces the connection attempt before the blocking start
						// call.
						sendMessage(
								realPlayManager.getHandler(),
								125, 0, 0);

						// The start time is stamped just before connecting, so recordPlayTime in
						// the finally block measures this attempt.
						realPlayManager.getRealPlayer().getPlayTimeInfo().setPlayStartTime();
						LogUtil.infoLog(TAG, "startRealPlayTask: " + realPlayManager + " start play!");
						// Devices that report V17 support take the newDeviceStartPlay path. All
						// other devices use startPlay.
						if (deviceInfo.isSupportV17()) {
							LogUtil.i(TAG, "startRealPlayTask, in thread, newDeviceStartPlay. .this:" + EZRealPlayerHelper.this);

							realPlayManager.newDeviceStartPlay();
						} else {
							realPlayManager.startPlay();
						}

						// The stage leaves PLAY_STAGE before the state and message updates,
						// letting a waiting stop task proceed.
						realPlayManager.setRealPlayStage(PlayStage.PLAYING_STAGE);

						// State 4 is set only on this success path. The failure and stop paths set
						// 6.
						stateController.setState(4);

						LogUtil.i(TAG, "startRealPlayTask, in thread, send MSG_REALPLAY_CONNECTION_SUCCESS(127). .this:" + EZRealPlayerHelper.this);

						sendMessage(realPlayManager.getHandler(), 127, 0, 0);

						LogUtil.infoLog(TAG,
								"startRealPlayTask: " + realPlayManager
										+ " Thread exist!");
					} else {
						// Stopped before connecting. The stage is released without any message, so
						// a pending stop task can continue.
						realPlayManager.setRealPlayStage(PlayStage.STOP_STAGE);

                          LogUtil.infoLog(TAG,"startRealPlayTask: "
                                  + realPlayManager + " Thread exist!");


					}
				} catch (BaseException e) {
					e.printStackTrace();
					// A failure returns the stage to STOP_STAGE and posts 103 with the exception's
					// error code in arg1 and its retry count in arg2.
					realPlayManager.setRealPlayStage(PlayStage.STOP_STAGE);
					
					stateController.setState(6);
					sendMessage(realPlayManager.getHandler(), 103, e.getErrorCode(), e.getRetryCount());

					LogUtil.i(TAG, "startRealPlayTask, in thread, send MSG_REALPLAY_PLAY_FAIL(103). .this:" + EZRealPlayerHelper.this);

				} finally {
					// Runs after success, failure and the stop branch alike, so timings are copied
					// even when nothing was started.
					recordPlayTime(realPlayManager);
				}
			}
		};
		Future<?> future = taskExecutor.submit(task); 

		LogUtil.infoLog(TAG, "startRealPlayTask executorService.submit ret:" + future);
		
	}

	/**
	 * Returns true when playback may proceed. Devices without V17 support are validated over PPV,
	 * using the stored password when none is given. A PPV failure sets STOP_STAGE and state 6,
	 * posts 111 and returns false. V17 devices are checked only when getIsEncrypt() is 1.
	 */
	private boolean handlePassword(String password) {
		LogUtil.i(TAG, "Enter handlePassword,  .this:" + this);

		if (!deviceInfo.isSupportV17()) {
			LogUtil.i(TAG, "handlePassword, isSupportV17 == false .this:" + this);
			if (password == null) {
				try {
					DeviceManager.getInstance().validatePwdByPPV(deviceInfo,
							deviceInfo.getPassword());
				} catch (PPVClientException e) {
					LogUtil.debugLog(TAG, "checkRealPlay validatePwdByPPV="
							+ e.getErrorCode());
					realPlayManager.setRealPlayStage(PlayStage.STOP_STAGE);
					stateController.setState(6);
					sendMessage(realPlayManager.getHandler(),
							111, e.getErrorCode(), 0);
					LogUtil.infoLog(TAG, "checkRealPlay: " + realPlayManager
							+ " Thread exist 1!");
					return false;
				}
			} else {
				try {
					DeviceManager.getInstance().validatePwdByPPV(deviceInfo,
							password);

					// The typed password replaces the saved one only after validation succeeds.
					deviceInfo.setPassword(password);
					DevPwdUtil.savePwd(deviceInfo, password);
				} catch (PPVClientException e) {
					sendMessage(realPlayManager.getHandler(),
							111, e.getErrorCode(), 0);
					realPlayManager.setRealPlayStage(PlayStage.STOP_STAGE);
					stateController.setState(6);
					LogUtil.infoLog(TAG, "checkRealPlay: " + realPlayManager
							+ " Thread exist 2!");
					return false;
				}
			}
			LogUtil.i(TAG, "handlePassword, password ok, return true3 .this:" + this);

			return true;
		}

		// Unencrypted V17 devices skip the check and reach the final return true.
		if (deviceInfo.getIsEncrypt() == 1) {
			if (password == null) {
				password = deviceInfo.getPassword();
			}
			// The password is hashed twice, MD5 of MD5 of the text, and must equal getEncryptPwd()
			// exactly. A null or empty password fails without any hashing.
			if (password == null || "".equals(password)
					|| !deviceInfo.getEncryptPwd().equals(
							MD5Util.getMD5String(MD5Util.getMD5String(password)))) {

				// No message is posted on this path. The caller reacts to false by showing the
				// password dialog.
				LogUtil.i(TAG, "handlePassword, password fail, return false .this:" + this);

				return false;
			} else {
				deviceInfo.setPassword(password);
				DevPwdUtil.savePwd(deviceInfo, password);

				LogUtil.i(TAG, "handlePassword, password ok, return true1 .this:" + this);

				return true;
			}
		}
		
		LogUtil.i(TAG, "handlePassword, password ok, return true2 .this:" + this);

		return true;
	}

	/**
	 * Builds the dialog in code: a vertical layout holding a help text, a masked field of at most
	 * 16 characters, and a message text. Cancel and back both report 103 with 400028. OK with text
	 * restarts startRealPlayTask, and OK with empty text reports 103 with 400028.
	 */
	private void showPasswordDialog(Context context, int windowType,
			final String cameraId) {
		LogUtil.i(TAG, "Enter showPasswordDialog,  .this:" + this);

		// Replaces any open dialog, so only one password prompt exists at a time.
		dismissDialog(passwordDialog);
		passwordDialog = null;

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setId(1);
		FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(linearLayoutParams);

		final TextView helpMsgTV = new TextView(context);
		helpMsgTV.setId(2);
		LinearLayout.LayoutParams helpMsgLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		helpMsgLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		helpMsgLayoutParams.leftMargin = Utils.dip2px(context, 10);
		helpMsgLayoutParams.rightMargin = Utils.dip2px(context, 10);

		helpMsgTV.setGravity(Gravity.CENTER);
		helpMsgTV.setTextColor(Color.rgb(255, 255, 255));
		helpMsgTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		linearLayout.addView(helpMsgTV, helpMsgLayoutParams);

		final EditText inputET = new EditText(context);
		InputFilter[] filters = { new InputFilter.LengthFilter(16) };
		inputET.setFilters(filters);
		LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inputLayoutParams.leftMargin = Utils.dip2px(context, 10);
		inputLayoutParams.rightMargin = Utils.dip2px(context, 10);
		inputET.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		inputET.setSingleLine(true);
		inputET.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		linearLayout.addView(inputET, inputLayoutParams);

		final TextView errorMsgTV = new TextView(context);
		errorMsgTV.setId(4);
		LinearLayout.LayoutParams errorMsgLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		errorMsgLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		errorMsgLayoutParams.leftMargin = Utils.dip2px(context, 10);
		errorMsgLayoutParams.rightMargin = Utils.dip2px(context, 10);

		errorMsgTV.setGravity(Gravity.CENTER);
		errorMsgTV.setTextColor(Color.rgb(255, 255, 255));
		errorMsgTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		linearLayout.addView(errorMsgTV, errorMsgLayoutParams);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The help text stays empty. The fixed prompt is carried by the lower text view and the
		// title.
		helpMsgTV.setText("");

		errorMsgTV.setText("您的视频已加密，请输入密码进行查看，初始密码为机身标签上的验证码，如果没有验证码，请输入ABCDEF（密码区分大小写）");

		builder.setTitle("请输入设备密码");
		builder.setView(linearLayout);
		// The positive slot is labelled Cancel and the negative slot OK. Each callback matches its
		// label, not the slot name.
		builder.setPositiveButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelPasswordDialog(realPlayManager);
					}
				});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				cancelPasswordDialog(realPlayManager);
			}
		});

		builder.setNegativeButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						
						// The field is cleared before startRealPlayTask runs. A retry that fails
						// again stores a new dialog here, and this handler must not dismiss or
						// clear that one.
						dismissDialog(passwordDialog);
						passwordDialog = null;

						String inputPwd = inputET.getText().toString();
 
                        if (!TextUtils.isEmpty(inputPwd)) {
                        	LogUtil.i(TAG, "showPasswordDialog, get right password, startPlay again .this:" + EZRealPlayerHelper.this);
                        								
                        	// Runs on the UI thread. The password check for non-V17 devices
                        	// happens synchronously here, and only the play itself is queued.
                        	startRealPlayTask(cameraId, inputPwd);
                        } else {
                        	LogUtil.i(TAG, "showPasswordDialog, send MSG_REALPLAY_PLAY_FAIL(103) .this:" + EZRealPlayerHelper.this);
                        	sendMessage(realPlayManager.getHandler(), 103, 400028);
						}		
					}
				});

		passwordDialog = builder.create();
		// The keyboard starts hidden, and the window resizes when the keyboard opens.
		passwordDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Zero keeps the default window type. startRealPlayTask passes TYPE_SYSTEM_ALERT here.
		if (windowType != 0) {
			passwordDialog.getWindow().setType(windowType);
		}
		
		LogUtil.i(TAG, "showPasswordDialog, dialog begin shows .this:" + this);
		
		passwordDialog.show();
	}

	/**
	 * This wrapper and the sound and OSD wrappers return null or false when no data consumer is
	 * set. They are synchronized with the start and stop calls.
	 */
	public synchronized byte[] capturePictureData() {
		if(dataConsumer == null)
			return null;
		return dataConsumer.capturePictureData();
	}

	public synchronized Calendar getOSDTime() {
		if(dataConsumer == null)
			return null;
		return dataConsumer.getOSDTime();
	}
	
	public synchronized boolean openSound() {
		if(dataConsumer == null)
			return false;
		return dataConsumer.openSound();
	}

	/**
	 * Returns true whenever a consumer is present, whatever closeSound itself does.
	 */
	public synchronized boolean closeSound() {
		if(dataConsumer == null)
			return false;
		
		dataConsumer.closeSound();
		return true;
	}	

	/**
	 * Queues startRecord on the pool. Success sets the recording flag and posts 107 with the
	 * thumbnail path as obj; failure posts 108 with the error code. playtype reaches startRecord
	 * as flags.
	 */
	public synchronized void startRecordTask(final Resources resources, final int playtype) {
		Runnable task = new Runnable() {

			@Override
			public void run() {
				LogUtil.infoLog(TAG,"startRecordTask: " + realPlayManager
						+ " Thread start!");

				// demo preview (type 2) has no real-play manager; its messages go to the helper's handler
				Handler handler = realPlayManager != null ? realPlayManager.getHandler() : mHandler;
				try {
					String filename = startRecord(filePath, resources, playtype);				
					// The flag is set only after the consumer has started writing. A thrown
					// exception leaves it unchanged.
					stateController.setIsRecording(true);
					sendMessage(handler,
							107, 0, filename);
				} catch (BaseException e) {
					sendMessage(handler,
							108, e.getErrorCode());
				}

				LogUtil.infoLog(TAG,"startRecordTask: " + realPlayManager
						+ " Thread exist!");
			}
		};

		Future<?> future = taskExecutor.submit(task); 

		LogUtil.infoLog(TAG, "startRecordTask executorService.submit ret:" + future);
	}

	/**
	 * Derives a base path from the camera and device IDs and takes the thumbnail path from that
	 * base before any suffix is added. For a base P it creates P.mp4 and the thumbnail path plus
	 * .jpeg, then starts recording into the mp4 and returns the thumbnail path.
	 */
	private String startRecord(String rootPath, Resources resources, int flags)
			throws HCNetSDKException, InnerException, 
			PlaySDKException, RtspClientException {

		// Missing inputs and missing generated paths throw InnerException 400001. An empty root
		// throws 400002.
		if (rootPath == null || mCameraInfoEx == null) {
			throw new InnerException("obj == null",
					400001);

		}

		if (rootPath.equalsIgnoreCase("")) {
			throw new InnerException("root path error",
					400002);
		}

		String filePath = null;
		try {
			filePath = GenerateFilePath.generateFilePath(rootPath,
					mCameraInfoEx.getCameraID(), mCameraInfoEx.getDeviceID());
		} catch (IOException e) {
			throw new InnerException(e.getLocalizedMessage());
		}
		if (filePath == null) {
			throw new InnerException("file path == null",
					400001);
		}

		String thumbnailPath = GenerateFilePath
				.generateThumbnailPath(filePath);
		if (thumbnailPath == null) {
			throw new InnerException("thumbnail path == null",
					400001);
		}
		// The suffixes are added only after the thumbnail path has been derived from the bare base
		// path.
		filePath += ".mp4";
		thumbnailPath += ".jpeg";
		File pictureFile = new File(filePath);
		boolean sucess = true;
		// Existing files are reused. A failure creating either file marks the whole attempt as
		// failed.
		if (!pictureFile.exists()) {
			try {
				pictureFile.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
				sucess = false;
			}
		}
		File thumbnailFile = new File(thumbnailPath);
		if (!thumbnailFile.exists()) {
			try {
				thumbnailFile.createNewFile();

			} catch (IOException e) {
				e.printStackTrace();
				sucess = false;
			}
		}
		// Deletes both files, including one that existed before this call, logs any delete that
		// fails, then throws.
		if (!sucess) {
			if (!pictureFile.delete()) {
				LogUtil.errorLog(TAG, "pictureFile.delete fail");
			}
			if (!thumbnailFile.delete()) {
				LogUtil.errorLog(TAG, "thumbnailFile.delete fail");
			}
			throw new InnerException("IO Exception");
		}
		// Recording starts only once both files exist. The mp4 is then handed to the media scanner
		// for indexing.
		dataConsumer.startRecord(filePath);
		new MediaScanner(mContext).scanFile(filePath, "mp4");

		return thumbnailPath;
	}

	/**
	 * Runs synchronously on the caller's thread, unlike the start, and clears the recording flag.
	 */
	public synchronized void stopRecordTask() {
		dataConsumer.stopRecord();
		stateController.setIsRecording(false);
	}
	
	/**
	 * Passes the region straight to the consumer. Without a consumer it does nothing.
	 */
	public synchronized void setDisplayRegion(boolean bTrue, CustomRect over, CustomRect src) throws PlaySDKException, InnerException {
		if(dataConsumer == null)
			return;
		
		dataConsumer.setDisplayRegion(bTrue, over, src);
	}
			
	
	/**
	 * Called from the finally block of the real-play start task, after a start attempt of any
	 * outcome. Play types outside the switch record no timings.
	 */
	private void recordPlayTime(EZRealPlayerManager realPlayManager) {
		EZRealPlayer realPlayer = realPlayManager.getRealPlayer();
		PlayTimeInfo playTime = realPlayer.getPlayTimeInfo();
		// PSIA inside, P2P and PSIA outside record only a request time. RTSP takes the describe,
		// setup and play times from entries 2, 3 and 5 of the RTSP timing array.
		switch (realPlayManager.getRealPlayType()) {
		case EZRealPlayerManager.VIDEO_PLAY_TYPE_PISA_INSIDE:
		case EZRealPlayerManager.VIDEO_PLAY_TYPE_P2P:
		case EZRealPlayerManager.VIDEO_PLAY_TYPE_PISA_OUTSIDE:
			playTime.setRequestTime();
			break;
		case EZRealPlayerManager.VIDEO_PLAY_TYPE_RTSP:
			long[] rtspTime = realPlayer.getRtspTimes();
			playTime.setDescribeTime(rtspTime[2]);
			playTime.setSetupTime(rtspTime[3]);
			playTime.setPlayTime(rtspTime[5]);
			break;
		default:
			
			break;
		}

	}
	
	/**
	 * Uses a system alert window so the dialog can open from a non-Activity context.
	 */
	public void startEncryptLocalRealPlayTask(Context context,
			EZRealPlayerManager realPlayMgr, String deviceID, String ip,
			int msgTitle, int msgId, int msgId2) {
		startEncryptLocalRealPlayTask(context, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, realPlayMgr, deviceID, ip, msgTitle, msgId, msgId2);
	} 

	/**
	 * Java chooses this more specific overload for Activity arguments. Window type 0 keeps the
	 * default dialog type, which relies on the Activity's own window.
	 */
	public void startEncryptLocalRealPlayTask(Activity context,
			EZRealPlayerManager realPlayMgr, String deviceID, String ip,
			int msgTitle, int msgId, int msgId2) {
		startEncryptLocalRealPlayTask(context, 0, realPlayMgr, deviceID, ip, msgTitle, msgId, msgId2);
	} 

	/**
	 * Shows a password dialog for a LAN device; it starts nothing itself. The title and texts come
	 * from resource IDs. OK with text queues startLocalRealPlayTask for the serial and IP, while
	 * empty text, Cancel and back post 103 with 400028 to realPlayMgr's handler.
	 */
	public void startEncryptLocalRealPlayTask(Context context,
			int windowType, final EZRealPlayerManager realPlayMgr, final String deviceID,
			final String ip, int msgTitle, int msgId, int msgId2) {

		dismissDialog(passwordDialog);
		passwordDialog = null;

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setId(1);
		FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(linearLayoutParams);

		final TextView helpMsgTV = new TextView(context);
		helpMsgTV.setId(2);
		LinearLayout.LayoutParams helpMsgLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		helpMsgLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		helpMsgLayoutParams.leftMargin = Utils.dip2px(context, 10);
		helpMsgLayoutParams.rightMargin = Utils.dip2px(context, 10);

		helpMsgTV.setGravity(Gravity.CENTER);
		helpMsgTV.setTextColor(Color.rgb(255, 255, 255));
		helpMsgTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		linearLayout.addView(helpMsgTV, helpMsgLayoutParams);

		final EditText inputET = new EditText(context);
		InputFilter[] filters = { new InputFilter.LengthFilter(16) };
		inputET.setFilters(filters);
		LinearLayout.LayoutParams inputLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inputLayoutParams.leftMargin = Utils.dip2px(context, 10);
		inputLayoutParams.rightMargin = Utils.dip2px(context, 10);
		inputET.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		inputET.setSingleLine(true);
		inputET.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		linearLayout.addView(inputET, inputLayoutParams);

		final TextView errorMsgTV = new TextView(context);
		errorMsgTV.setId(4);
		LinearLayout.LayoutParams errorMsgLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		errorMsgLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		errorMsgLayoutParams.leftMargin = Utils.dip2px(context, 10);
		errorMsgLayoutParams.rightMargin = Utils.dip2px(context, 10);

		errorMsgTV.setGravity(Gravity.CENTER);
		errorMsgTV.setTextColor(Color.rgb(255, 255, 255));
		errorMsgTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		linearLayout.addView(errorMsgTV, errorMsgLayoutParams);

		// A zero resource ID hides the text view instead of setting its text. A zero title leaves
		// the dialog without a title.
		if (msgId != 0)
			helpMsgTV.setText(msgId);
		else
			helpMsgTV.setVisibility(View.GONE);
		if (msgId2 != 0)
			errorMsgTV.setText(msgId2);
		else
			errorMsgTV.setVisibility(View.GONE);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (msgTitle != 0)
			builder.setTitle(msgTitle);
		builder.setView(linearLayout);
		builder.setPositiveButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelPasswordDialog(realPlayMgr);
					}
				});

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				cancelPasswordDialog(realPlayMgr);
			}
		});

		builder.setNegativeButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The dialog is cleared before the local play is queued, since the task
						// itself never touches the dialog.
						dismissDialog(passwordDialog);
						passwordDialog = null;

						String inputPwd = inputET.getText().toString();

						if (!TextUtils.isEmpty(inputPwd)) {
							startLocalRealPlayTask(realPlayMgr, deviceID, ip,
									inputPwd);
							return;
						} else {
							sendMessage(realPlayMgr.getHandler(),
									103,
									400028);
							return;
						}
					}
				});

		passwordDialog = builder.create();
		passwordDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		if (windowType != 0) {
			passwordDialog.getWindow().setType(windowType);
		}
		passwordDialog.show();
	}

	/**
	 * Queues a LAN play. It builds fresh camera and device records for the serial (channel 1, port
	 * 8000, user admin), picks a password, waits for the surface and starts play. The stop flag is
	 * checked at three points so a stop during setup ends in STOP_STAGE without connecting.
	 */
	public void startLocalRealPlayTask(final EZRealPlayerManager realPlayMgr,
			final String deviceID, final String ip, final String password) {
		
		Runnable task = new Runnable() {
			public void run() {
				if (realPlayMgr == null) {
					return;
				}

				if (realPlayMgr.getRealPlayStage() == PlayStage.PLAY_STAGE
						|| realPlayMgr.getRealPlayStage() == PlayStage.PLAYING_STAGE) {
					return;
				}
				realPlayMgr.setRealPlayStage(PlayStage.PLAY_STAGE);
				LogUtil.infoLog(TAG,"startLocalRealPlayTask: " + realPlayMgr
						+ " Thread start!");
				if (realPlayMgr.getStopStatus()) {
					realPlayMgr.setRealPlayStage(PlayStage.STOP_STAGE);
					LogUtil.infoLog(TAG,"startLocalRealPlayTask: " + realPlayMgr
							+ " Thread exist!");
					return;
				}

				CameraInfoEx cInfo = new CameraInfoEx();
				cInfo.setDeviceSN(deviceID);
				cInfo.setChannelNo(1);
				realPlayMgr.setCameraInfo(cInfo);

				DeviceInfoEx device = new DeviceInfoEx();
				device.setDeviceID(deviceID);
				device.setLocalDeviceIp(ip);
				device.setLocalDevicePort(8000);
				device.setUserName("admin");
				
				LogUtil.infoLog(TAG, "password provided: " + !TextUtils.isEmpty(password));
				if (!TextUtils.isEmpty(password)) {
					device.setPassword(password);
					// A typed password is saved under the device ID before the play is attempted.
					DevPwdUtil.savePwd(deviceID, password);
				} else {
					// Empty or null input falls back to the verify-code password kept for this
					// device and the current user name.
					device.setPassword(DevPwdUtil.getVerifyCodePwd(
							application, deviceID, LocalInfo.getInstance()
									.getUserName()));
				}
				device.setRealPlayType(1);
				realPlayMgr.setDeviceInfoEx(device);
				if (realPlayMgr.getStopStatus()) {
					realPlayMgr.setRealPlayStage(PlayStage.STOP_STAGE);
					LogUtil.infoLog(TAG,"startLocalRealPlayTask: " + realPlayMgr
							+ " Thread exist!");
					return;
				}
				// Unlike the cloud path, this waits on the manager's own surface rather than the
				// data consumer's.
				while (realPlayMgr.getPlaySurface() == null
						&& !realPlayMgr.getStopStatus()) {
					LogUtil.warnLog(
							TAG,
							"waiting for surfaceview not create,status:"
									+ realPlayMgr.getStopStatus());
					SystemClock.sleep(50);
				}
				if (realPlayMgr.getStopStatus()) {
					realPlayMgr.setRealPlayStage(PlayStage.STOP_STAGE);
					LogUtil.infoLog(TAG,"startLocalRealPlayTask: " + realPlayMgr
							+ " Thread exist!");
					return;
				}

				LogUtil.infoLog(TAG, "startLocalRealPlayTask: start real play");
				
				sendMessage(realPlayMgr.getHandler(), 125, 0, 0);
				try {
					realPlayMgr.startPlay();
					realPlayMgr.setRealPlayStage(PlayStage.PLAYING_STAGE);
					sendMessage(realPlayMgr.getHandler(),
							127, 0, 0);

					LogUtil.infoLog(TAG, "startLocalRealPlayTask: "
							+ realPlayMgr + " Thread exist!");
				} catch (BaseException e) {
					e.printStackTrace();
					realPlayMgr.setRealPlayStage(PlayStage.STOP_STAGE);
					// If the device's login ID is still -1, the failure is posted as 111, the code
					// handlePassword also uses for a rejected password. Any other login ID gives
					// 103.
					if (device.getLoginID() == -1) {
						sendMessage(realPlayMgr.getHandler(),
								111,
								e.getErrorCode(), 0);
					} else {
						sendMessage(realPlayMgr.getHandler(),
								103,
								e.getErrorCode(), 0);
					}
					LogUtil.infoLog(TAG,"startLocalRealPlayTask: " + realPlayMgr
							+ " Thread exist!");
				}
			}
		};
		Future<?> future = taskExecutor.submit(task); 
		LogUtil.infoLog(TAG, "executorService.submit ret:" + future);
	}

	/**
	 * On the caller's thread, detaches the handler, raises the stop flag and drops the surface so
	 * running start loops exit, then queues the teardown. With the handler cleared, the final 133
	 * is delivered only if a handler is set again before teardown finishes.
	 */
	public synchronized void stopRealPlayTask() {
		LogUtil.i(TAG, " stopRealPlayTask,  .this:" + this);

		if (realPlayManager != null) {
			// Once the handler is cleared, messages from a start task that is still finishing are
			// dropped by sendMessage's null check.
			realPlayManager.setHandler(null);
			realPlayManager.setStopStatus(true);
			realPlayManager.setPlaySurface(null);
		}
		
		Runnable task = new Runnable() {
			public void run() {
				if (realPlayManager == null) {
					return;
				}
				LogUtil.i(TAG, " stopRealPlayTask, in thread .this:" + EZRealPlayerHelper.this);

				// Polls every 500 ms until the start task leaves PLAY_STAGE. The stop flag raised
				// above cuts that task's waits short.
				while (realPlayManager.getRealPlayStage() == PlayStage.PLAY_STAGE) {
					LogUtil.i(TAG, " stopRealPlayTask, in thread, waiting .this:" + EZRealPlayerHelper.this);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Another stop already holds the teardown, so this one exits without a message.
				if (realPlayManager.getRealPlayStage() == PlayStage.EXIT_STAGE) {
					LogUtil.infoLog(TAG,"stopRealPlayTask: " + realPlayManager
							+ " Thread exist!");
					return;
				}
				realPlayManager.setRealPlayStage(PlayStage.EXIT_STAGE);
				
				LogUtil.i(TAG, " stopRealPlayTask, in thread, stop all! .this:" + EZRealPlayerHelper.this);
				
				try {
					LogUtil.i(TAG, " stopRealPlayTask, in thread, stopAllRealPlay .this:" + EZRealPlayerHelper.this);
					realPlayManager.stopAllRealPlay();
					// The consumer-level stop calls run only for an EZPlayDataConsumer. Any
					// exception from them or from stopAllRealPlay is logged, and the teardown
					// still reaches STOP_STAGE.
					if(dataConsumer != null && dataConsumer instanceof EZPlayDataConsumer) {
						EZPlayDataConsumer dataConsumer2 = (EZPlayDataConsumer)dataConsumer;
						dataConsumer2.stopPlay();
						dataConsumer2.stopPlayByPPVClient();
						dataConsumer2.newDeviceStopPlay();
						dataConsumer2.stopPlayByRtspClient();
						stateController.setState(6);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				realPlayManager.setRealPlayStage(PlayStage.STOP_STAGE);
				
				stateController.setState(6);
				sendMessage(realPlayManager.getHandler(),
						133, 0, 0);

				LogUtil.i(TAG, " stopRealPlayTask, in thread, exit. send MSG_REALPLAY_STOP_SUCCESS .this:" + EZRealPlayerHelper.this);
			}
		};
		Future<?> future = taskExecutor.submit(task); 

		LogUtil.infoLog(TAG, "executorService.submit ret:" + future);
	}
	

	/**
	 * Queues a quality change. The manager call is skipped when the camera is already at
	 * videoLevel. Either way, success posts 105 to the given handler, while a BaseException posts
	 * 106 with its error code.
	 */
	public void setVideoModeTask(final Handler handler, final int videoLevel) {
		Runnable task = new Runnable() {
			public void run() {
				LogUtil.infoLog(TAG,"setVedioModeTask: " + realPlayManager
						+ " Thread start!");
				// Reads the camera from the manager rather than mCameraInfoEx, so the level is
				// compared with what the manager is playing.
				CameraInfoEx cInfo = realPlayManager.getCameraInfoEx();
				try {
					if (videoLevel != cInfo
							.getVideoLevel()) {
						realPlayManager.setVedioMode(cInfo,
								videoLevel);
						// The cached level changes only after the manager call succeeds. A failure
						// leaves the old level in place for the next comparison.
						cInfo.setVideoLevel(videoLevel);
					}

					sendMessage(handler, 105, 0);

				} catch (BaseException e) {
					sendMessage(handler, 106,
							e.getErrorCode());
				}
				LogUtil.infoLog(TAG,"setVedioModeTask: " + realPlayManager
						+ " Thread exist!");
			}
		};
		Future<?> future = taskExecutor.submit(task); 

		LogUtil.infoLog(TAG, "executorService.submit ret:" + future);
	}

	/**
	 * Synchronous form of setVideoModeTask. It runs on the caller's thread, posts no messages and
	 * lets BaseException propagate to the caller.
	 */
	public synchronized void setVideoModeNew (final Handler handler, final int videoLevel) throws BaseException {
		LogUtil.infoLog(TAG, "Enter setVideoModeTaskNew: mRealPlayMgr:" + realPlayManager);
		
		CameraInfoEx cInfo = realPlayManager.getCameraInfoEx();
		if (videoLevel != cInfo.getVideoLevel()) {
			realPlayManager.setVedioMode(cInfo,videoLevel);
			cInfo.setVideoLevel(videoLevel);
		}
		
		LogUtil.infoLog(TAG, "setVedioModeTask: mRealPlayMgr:" + realPlayManager);
	}

	/**
	 * Queues a light-level write on the given manager. Posts 121 on success, or 122 with the error
	 * code on CASClientSDKException.
	 */
	public void f1SetLight(final EZRealPlayerManager realPlayMgr,
			final int lightLevel, final Handler handler) {
		Runnable task = new Runnable() {
			public void run() {
				LogUtil.infoLog(TAG,"f1SetLight: " + realPlayMgr
						+ " Thread start!");
				try {
					realPlayMgr.f1SetLight(lightLevel);
					sendMessage(handler, 121, 0);

				} catch (CASClientSDKException e) {
					sendMessage(handler, 122,
							e.getErrorCode());
				}
				LogUtil.infoLog(TAG,"f1SetLight: " + realPlayMgr
						+ " Thread exist!");
			}
		};
		Future<?> future = taskExecutor.submit(task); 
		LogUtil.infoLog(TAG, "executorService.submit ret:" + future);
	}

	/**
	 * Queues a light-level read. Success posts 119 with the level in arg1, and failure posts 120
	 * with the error code.
	 */
	public void f1GetLight(final EZRealPlayerManager realPlayMgr,
			final Handler handler) {
		Runnable task = new Runnable() {
			public void run() {
				LogUtil.infoLog(TAG,"f1GetLight: " + realPlayMgr
						+ " Thread start!");
				try {
					int lightLevel = realPlayMgr.f1GetLight();
					sendMessage(handler, 119,
							lightLevel);
				} catch (CASClientSDKException e) {
					sendMessage(handler, 120,
							e.getErrorCode());
				}
				LogUtil.infoLog(TAG,"f1GetLight: " + realPlayMgr
						+ " Thread exist!");
			}
		};
		Future<?> future = taskExecutor.submit(task); 

		LogUtil.infoLog(TAG, "executorService.submit ret:" + future);
	}

	/**
	 * Queues a voice-talk start, guarded by the voice manager's own stage in the same way as real
	 * play. A missing camera, a missing device or a device without V17 support ends in STOP_STAGE
	 * and message 114 with arg1 0.
	 */
	public synchronized void startVoiceTalkTask(
			final EZVoiceTalkManager voiceTalkManager, final String cameraId,
			final int channelNo) {
		Runnable task = new Runnable() {
			public void run() {
				LogUtil.i(TAG, "Enter startVoiceTalkTask thread,  .this:" + EZRealPlayerHelper.this);

				if (voiceTalkManager == null) {
					return;
				}
				if (voiceTalkManager.getVoiceTalkStage() == PlayStage.PLAY_STAGE
						|| voiceTalkManager.getVoiceTalkStage() == PlayStage.PLAYING_STAGE) {
					return;
				}

				voiceTalkManager.setVoiceTalkStage(PlayStage.PLAY_STAGE);
				LogUtil.infoLog(TAG, "startVoiceTalkTask: " + voiceTalkManager + " Thread start!");
				
				if (voiceTalkManager.getStopStatus()) {
					voiceTalkManager.setVoiceTalkStage(PlayStage.STOP_STAGE);
					LogUtil.infoLog(TAG, "startVoiceTalkTask: " + voiceTalkManager + " Thread exist!");
					return;
				}

				CameraInfoEx info = CameraManager.getInstance().getAddedCameraById(cameraId);
				// The device info checked next is read back from the manager after this call.
				voiceTalkManager.setCameraInfo(info, channelNo);

				DeviceInfoEx deviceInfo = voiceTalkManager.getDeviceInfoEx();
				if (info == null || deviceInfo == null
						|| !deviceInfo.isSupportV17()) {
					voiceTalkManager.setVoiceTalkStage(PlayStage.STOP_STAGE);
					LogUtil.i(TAG, "Enter startVoiceTalkTask thread, send MSG_REALPLAY_VOICETALK_FAIL(114) .this:" + EZRealPlayerHelper.this);

					sendMessage(voiceTalkManager.getHandler(),
							114, 0);
					return;
				}
				
				// Talk timing starts only after every check has passed.
				voiceTalkManager.getPlayTimeInfo().setPlayStartTime();
				try {
					voiceTalkManager.startVoiceTalk();

					voiceTalkManager.setVoiceTalkStage(PlayStage.PLAYING_STAGE);
					// The talking flag goes up only after startVoiceTalk returns normally.
					stateController.setIsTalking(true);

					LogUtil.i(TAG, "Enter startVoiceTalkTask thread, send MSG_REALPLAY_VOICETALK_SUCCESS(113) .this:" + EZRealPlayerHelper.this);
					sendMessage(voiceTalkManager.getHandler(),
							113, 0);
				} catch (BaseException e) {
					voiceTalkManager.setVoiceTalkStage(PlayStage.STOP_STAGE);
					LogUtil.i(TAG, "Enter startVoiceTalkTask thread, failed. send MSG_REALPLAY_VOICETALK_FAIL(114) .this:" + EZRealPlayerHelper.this);
					// A failure posts the error code in arg1 and the exception message as obj.
					sendMessage(voiceTalkManager.getHandler(),
							114,
							e.getErrorCode(), e.getMessage());
				}
				
				return;
			}
		};
		Future<?> future = taskExecutor.submit(task); 
		LogUtil.infoLog(TAG, "startVoiceTalkTask executorService.submit ret:" + future);
	}

	/**
	 * Sets the stop flag and clears the talk status on the caller's thread, then queues the
	 * teardown. The teardown waits out PLAY_STAGE, skips an existing EXIT_STAGE, calls stopAllTalk
	 * and posts 115. The manager's handler is left in place, unlike in the real-play stop.
	 */
	public synchronized void stopVoiceTalkTask(
			final EZVoiceTalkManager voiceTalkManager) {
		LogUtil.i(TAG, "Enter stopVoiceTalkTask,  .this:" + this);
		
		if (voiceTalkManager != null) {
			voiceTalkManager.setStopStatus(true);
			voiceTalkManager.setVoiceTalkStatus(false);
		}
		
		Runnable task = new Runnable() {
			public void run() {
				if (voiceTalkManager == null) {
					return;
				}
				
				LogUtil.infoLog(TAG, "stopVoiceTalkTask: " + voiceTalkManager + " Thread start!");
				
				while (voiceTalkManager.getVoiceTalkStage() == PlayStage.PLAY_STAGE) {
					LogUtil.infoLog(TAG, "stopVoiceTalkTask: " + voiceTalkManager + " waiting");
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (voiceTalkManager.getVoiceTalkStage() == PlayStage.EXIT_STAGE) {
					LogUtil.infoLog(TAG,"stopVoiceTalkTask: alreadly stop" + voiceTalkManager + " Thread exist!");
					return;
				}

				voiceTalkManager.setVoiceTalkStage(PlayStage.EXIT_STAGE);

				try {
					LogUtil.i(TAG, "stopVoiceTalkTask thread, begin stop .this:" + EZRealPlayerHelper.this);
					voiceTalkManager.stopAllTalk();
					stateController.setIsTalking(false);
				} catch (Exception e) {
					e.printStackTrace();
				}

				voiceTalkManager.setVoiceTalkStage(PlayStage.STOP_STAGE);
				sendMessage(voiceTalkManager.getHandler(), 115, 0);

				LogUtil.infoLog(TAG, "stopVoiceTalkTask: " + voiceTalkManager + " Thread exist!");	
			}
		};
		Future<?> future = taskExecutor.submit(task); 
		LogUtil.infoLog(TAG, "stopVoiceTalkTask executorService.submit ret:" + future);
	}

	/**
	 * Queues a demo stream for playUrl using the demo player captured at call time. It asks the
	 * server whether the URL has sound, waits for the consumer's surface, posts 125 with that
	 * sound status in arg1, and starts play. An RtspClientException ends in STOP_STAGE and 103
	 * with the error code and retry count.
	 */
	public void startDemoRealPlayTask(String playUrl) {
		final String url = playUrl;
		final EZDemoRealPlayer demoPlayer = demoRealPlayer;
		Runnable task = new Runnable() {
			public void run() {
				if (demoPlayer == null) {
					return;
				}
				if (demoPlayer.getRealPlayStage() == PlayStage.PLAY_STAGE
						|| demoPlayer.getRealPlayStage() == PlayStage.PLAYING_STAGE) {
					return;
				}
				demoPlayer.setRealPlayStage(PlayStage.PLAY_STAGE);
				LogUtil.infoLog(TAG,"startDemoRealPlayTask: " + demoPlayer
						+ " Thread start!");
				if (demoPlayer.getStopStatus()) {
					demoPlayer.setRealPlayStage(PlayStage.STOP_STAGE);
					LogUtil.infoLog(TAG,"startDemoRealPlayTask: " + demoPlayer
							+ " stop stage 1 Thread exist!");
					return;
				}
				// A failed sound query is logged and leaves soundStatus at 0.
				int soundStatus = 0;
				try{
					soundStatus = getPlayUrlSoundStatus(url);
					demoPlayer.setSoundStatus(soundStatus);
				} catch (BaseException e){
					e.printStackTrace();
				}
				
				while (dataConsumer.getPlaySurface() == null
						&& !demoPlayer.getStopStatus()) {
					LogUtil.warnLog(TAG,"watting for surfaceview not create,status:"+ demoPlayer.getStopStatus());
					SystemClock.sleep(50);
				}
				if (demoPlayer.getStopStatus()) {
					demoPlayer.setRealPlayStage(PlayStage.STOP_STAGE);
					LogUtil.infoLog(TAG,"startDemoRealPlayTask: " + demoPlayer
							+ " stop stage 2 Thread exist!");
					return;
				}
				
				sendMessage(demoPlayer.getHandler(), 125, soundStatus, 0);
				demoPlayer.getPlayTimeInfo().setPlayStartTime();
				LogUtil.infoLog(TAG,"startDemoRealPlayTask: " + demoPlayer + " start play!");
				
				try {
					
					
					demoPlayer.startPlay(url);
					demoPlayer.setRealPlayStage(PlayStage.PLAYING_STAGE);

					stateController.setState(4);
					sendMessage(demoPlayer.getHandler(),
							127, 0, 0);

					LogUtil.infoLog(TAG, "startDemoRealPlayTask: " + demoPlayer
							+ " Thread exist success!");
				} catch (RtspClientException e) {
					e.printStackTrace();
					demoPlayer.setRealPlayStage(PlayStage.STOP_STAGE);

					stateController.setState(6);
					sendMessage(demoPlayer.getHandler(),
							103, e.getErrorCode(),
							e.getRetryCount());

					LogUtil.infoLog(TAG, "startDemoRealPlayTask: " + demoPlayer
							+ " Thread exist with exception!");
				}
				finally {
					// Runs after success or RtspClientException alike. It reads the same timing
					// entries as the RTSP case in recordPlayTime.
					PlayTimeInfo playTime = demoPlayer.getPlayTimeInfo();
					long rtspTime[] = demoPlayer.getRtspTimes();
					playTime.setDescribeTime(rtspTime[2]);
					playTime.setSetupTime(rtspTime[3]);
					playTime.setPlayTime(rtspTime[5]);
				}
			}
		};
		Future<?> future = taskExecutor.submit(task); 
		
		LogUtil.infoLog(TAG, "executorService.submit ret:" + future);
	}

	/**
	 * The demo counterpart of stopRealPlayTask. It clears the surface, raises the stop flag and
	 * drops the handler at once, then queues a teardown that waits out PLAY_STAGE, skips an
	 * existing EXIT_STAGE, calls stopPlay and posts 133. With the handler gone, 133 is dropped
	 * unless a new handler is set.
	 */
	public void stopDemoRealPlayTask() {
		final EZDemoRealPlayer demoPlayer = demoRealPlayer;
		if (demoPlayer != null) {
			demoPlayer.setPlaySurface(null);
			demoPlayer.setStopStatus(true);
			demoPlayer.setHandler(null);
		}
		Runnable task = new Runnable() {
			public void run() {
				if (demoPlayer == null) {
					return;
				}
				LogUtil.infoLog(TAG,"stopDemoRealPlayTask: " + demoPlayer
						+ " Thread start!");
				while (demoPlayer.getRealPlayStage() == PlayStage.PLAY_STAGE) {
					LogUtil.infoLog(TAG,"stopDemoRealPlayTask: " + demoPlayer+ " waiting");
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (demoPlayer.getRealPlayStage() == PlayStage.EXIT_STAGE) {
					LogUtil.infoLog(TAG,"stopDemoRealPlayTask: " + demoPlayer
							+ " Thread exist!");
					return;
				}
				demoPlayer.setRealPlayStage(PlayStage.EXIT_STAGE);

				LogUtil.infoLog(TAG,"stopDemoRealPlayTask: " + demoPlayer
						+ " stop play!");
				try {
					demoPlayer.stopPlay();

				} catch (Exception e) {
					e.printStackTrace();
				}
				stateController.setState(6);
				demoPlayer.setRealPlayStage(PlayStage.STOP_STAGE);
				sendMessage(demoPlayer.getHandler(),
						133, 0, 0);
				LogUtil.infoLog(TAG,"stopDemoRealPlayTask: " + demoPlayer
						+ " Thread exist!");
			}
		};
		Future<?> future = taskExecutor.submit(task); 

		LogUtil.infoLog(TAG, "stopDemoRealPlayTask executorService.submit ret:" + future);
	}

	/**
	 * Press-and-hold with the default speed of 3.
	 */
	public void setPtzCommand(final EZRealPlayerManager realPlayMgr,
			final Handler handler, final int command, final boolean value) {

		setPtzCommand(realPlayMgr, handler, command, 3, value);

	}

	/**
	 * Press-and-hold PTZ. value true raises ptzActive[command] and queues a task that sends START,
	 * polls the flag every 200 ms and sends STOP once it drops. value false only lowers the flag.
	 * Example: pressing LEFT (2) and releasing 1 s later gives START, about five polls, then STOP.
	 */
	public void setPtzCommand(final EZRealPlayerManager realPlayMgr,
			final Handler handler, final int command, final int speed,
			final boolean value) {

		if (!value) {
			ptzActive[command] = value;
			return;
		}
		ptzActive[command] = true;
		LogUtil.infoLog(TAG, "setPtzCommand=" + command + ", speed=" + speed
				+ ", value=" + value);

		Future<?> future = cmdExecutor.submit(new Runnable() {
			public void run() {
				// Released before this task ran, so nothing is sent.
				if (!ptzActive[command]) {
					return;
				}
				sendPtzAction(realPlayMgr, handler, command, "START", speed);

				// This loop holds the single command thread, so every other queued command waits
				// until the release.
				while (ptzActive[command]) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				sendPtzAction(realPlayMgr, handler, command, "STOP", speed);
				return;
			}
		});
		LogUtil.infoLog(TAG, "executorService.submit ret:" + future);
	}
	
	/**
	 * Command 4 takes the display path in ptzControl and sends CENTER as a display command instead
	 * of a PTZ move.
	 */
	public void setPtzFlip(final EZRealPlayerManager realPlayMgr,
			final Handler handler) {
		Future<?> future = cmdExecutor.submit(new Runnable() {
			public void run() {
				sendPtzAction(realPlayMgr, handler, 4, "CENTER", 0);
				return;
			}
		});
		LogUtil.infoLog(TAG, "executorService.submit ret:" + future);
	}

	/**
	 * Command 9 maps to GOTO_PRESET in getCasCommand. The preset index is sent with no action
	 * string and speed 0.
	 */
	public void gotoPtzPreset(final EZRealPlayerManager realPlayMgr,
			final Handler handler, final int preset) {
		Future<?> future = cmdExecutor.submit(new Runnable() {
			public void run() {
				sendPtzPreset(realPlayMgr, handler,
						9, preset); 
				return;
			}
		});
		LogUtil.infoLog(TAG, "executorService.submit ret:" + future);
	}

	private void sendPtzAction(final EZRealPlayerManager realPlayMgr,
			final Handler handler, final int command, final String action,
			final int speed) {
		// Movement form: action string and speed, with preset index 0.
		ptzControl(realPlayMgr, handler, command, action, speed, 0);
	}

	private void sendPtzPreset(final EZRealPlayerManager realPlayMgr,
			final Handler handler, final int command, final int index) {
		// Preset form: no action, speed 0, only the index.
		ptzControl(realPlayMgr, handler, command, null, 0, index);
	}

	/**
	 * Sends one PTZ or display command through the CAS client and blocks the calling thread until
	 * done. Each attempt makes sure the device has an operation code and key, chooses direct LAN
	 * or relayed routing, and calls ptzCtrl, or displayCtrl for command 4. Success returns without
	 * a message. A final failure posts 124 with the error code and the command.
	 */
	private void ptzControl(final EZRealPlayerManager realPlayMgr,
			final Handler handler, int command, String szAction, int iSpeed,
			int iPresetIndex) {
		LogUtil.infoLog(TAG, "ptzControl:command=" + command + ", szAction="
				+ szAction + ", speed=" + iSpeed + ", presetIndex="
				+ iPresetIndex);
		DeviceInfoEx device = realPlayMgr.getDeviceInfoEx();
		CameraInfoEx camera = realPlayMgr.getCameraInfoEx();
		if (device == null || camera == null || mCASClient == null) {
			return;
		}
		// The access token is used as the CAS session ID.
		String sessionID = LocalInfo.getInstance().getAccessToken();
		int errorCode = 0;
		int retry = 0;
		// Four attempts in all: retry runs from 1 to 4, and the check at the bottom gives up once
		// it passes 3.
		while (retry <= 3) {
			retry++;
			List<ST_DEV_INFO> deviceList = new ArrayList<ST_DEV_INFO>();
			ST_SERVER_INFO svrInfo = new ST_SERVER_INFO();
			// Starts with the CAS server address. The routing block below may replace it with the
			// device's LAN address.
			svrInfo.szServerIP = device.getCasIp();
			svrInfo.nServerPort = device.getCasPort();
			if (device.getOperationCode() == null
					|| device.getEncryptKey() == null) {
				boolean bOk = false;
				for (int i = 0; i < 3; i++) {
					bOk = mCASClient.getDevOperationCodeEx(svrInfo, sessionID,
							mHardwareCode, new String[] { device.getDeviceID() },
							1, deviceList);
					// CAS client errors are reported offset by 380000
					errorCode = mCASClient.getLastError() + 380000;
					// Only the first entry is used, since a single serial was requested.
					if (bOk && deviceList.size() > 0) {
						device.setOperationCode(deviceList.get(0).szOperationCode);
						device.setEncryptKey(deviceList.get(0).szKey);
						device.setEncryptType(deviceList.get(0).enEncryptType);
						break;
					}
				}
				// Three failed fetches end the whole call at once, without using the outer
				// retries.
				if (device.getOperationCode() == null
						|| device.getEncryptKey() == null) {					
					sendMessage(handler, 124,
							errorCode, command);
					return;
				}
			}
			boolean result;
			ST_DEV_INFO dev = new ST_DEV_INFO();
			dev.szDevSerial = device.getDeviceID();
			dev.szOperationCode = device.getOperationCode();
			dev.szKey = device.getEncryptKey();
			boolean isVistNet = false;
			int encrypt = device.getSupportPtzModel();
			if(Config.LOGGING){
				LogUtil.debugLog("PTZ control info", "ability "+encrypt + "  inLan  " +device.getInLan());
			}
			// A PTZ model of 1 always goes direct to the LAN address with isVistNet false. A model
			// of 0 goes direct only when getInLan() is 1 and is relayed otherwise. Any other value
			// is relayed through the CAS address.
			if (encrypt == 1) {
				svrInfo.szServerIP = device.getLocalDeviceIp();
				svrInfo.nServerPort = device.getLocalCmdPort();
			} else if (encrypt == 0) {
				if (device.getInLan() == 1) {
					isVistNet = false;
					svrInfo.szServerIP = device.getLocalDeviceIp();
					svrInfo.nServerPort = device.getLocalCmdPort();
				} else {
					isVistNet = true;
				}
			} else {
				isVistNet = true;
			}
			// Every command except 4 becomes a PTZ structure named by getCasCommand. Command 4
			// sends the action string as a display command.
			if (command != 4) {
				ST_PTZ_INFO ptz = new ST_PTZ_INFO();
				ptz.szCommand = getCasCommand(command);
				ptz.iChannel = camera.getChannelNo();
				ptz.szAction = szAction;
				ptz.iSpeed = iSpeed;
				ptz.iPresetIndex = iPresetIndex;
				result = mCASClient.ptzCtrl(sessionID, svrInfo, dev, ptz,
						isVistNet);
			} else {
				ST_DISPLAY_INFO display = new ST_DISPLAY_INFO();
				display.szCommand = szAction;
				display.iChannel = camera.getChannelNo();
				display.szRes = "";
				result = mCASClient.displayCtrl(sessionID, svrInfo, dev,
						display, isVistNet);
			}
			errorCode = mCASClient.getLastError() + 380000;

			if (result) {
				return;
			}
			// the operation code is stale: fetch a new one on the next attempt
			if (errorCode == 380042 || errorCode == 380003) {
				device.setOperationCode(null);
				device.setEncryptKey(null);
			}
			// After the fourth failed attempt, the last error code is reported along with the
			// command.
			if (retry > 3) {
				sendMessage(handler, 124, errorCode, command);
				return;
			}
		}
	}

	/**
	 * Queues a preset operation in which action is the PTZ command code: 7, 8 or 9 map to set,
	 * clear or go-to in getCasCommand.
	 */
	public void setPresetCommand(final EZRealPlayerManager realPlayMgr,
								 final Handler handler, final int action, final int presetIndex) {

		Future<?> future = cmdExecutor.submit(new Runnable() {
			public void run() {
				sendPtzPreset(realPlayMgr, handler, action, presetIndex);
				return;
			}
		});
		LogUtil.infoLog(TAG, "executorService.submit ret:"
				+ future);
	}

	public void switchOperateTask(final EZRealPlayerManager realPlayMgr,
			final Handler handler, final int swich, final int enable) {
		// Runs on the command thread, so switch changes keep their order relative to PTZ commands.
		Future<?> future = cmdExecutor.submit(new Runnable() {
			public void run() {
				switchOperate(realPlayMgr, handler, swich, enable);
				return;
			}
		});
		LogUtil.infoLog(TAG, "executorService.submit ret:"
				+ future);
	}

	/**
	 * Uses the same operation-code fetch and four-attempt retry as ptzControl. Routing is relayed
	 * unless the device is in the LAN. Success posts 129 with the error code and enable value; an
	 * operation-code failure or the final retry posts 130 with the same arguments.
	 */
	private void switchOperate(final EZRealPlayerManager realPlayMgr,
			final Handler handler, int swich, int enable) {
		DeviceInfoEx device = realPlayMgr.getDeviceInfoEx();
		CameraInfoEx camera = realPlayMgr.getCameraInfoEx();
		if (device == null || camera == null || mCASClient == null) {
			return;
		}
		String sessionID = LocalInfo.getInstance().getAccessToken();
		int errorCode = 0;
		int retry = 0;
		while (retry <= 3) {
			retry++;
			List<ST_DEV_INFO> deviceList = new ArrayList<ST_DEV_INFO>();
			ST_SERVER_INFO svrInfo = new ST_SERVER_INFO();
			svrInfo.szServerIP = device.getCasIp();
			svrInfo.nServerPort = device.getCasPort();
			if (device.getOperationCode() == null
					|| device.getEncryptKey() == null) {
				boolean bOk = false;
				for (int i = 0; i < 3; i++) {
					bOk = mCASClient.getDevOperationCodeEx(svrInfo, sessionID,
							mHardwareCode, new String[] { device.getDeviceID() },
							1, deviceList);
					errorCode = mCASClient.getLastError() + 380000;
					if (bOk && deviceList.size() > 0) {
						device.setOperationCode(deviceList.get(0).szOperationCode);
						device.setEncryptKey(deviceList.get(0).szKey);
						device.setEncryptType(deviceList.get(0).enEncryptType);
						break;
					}
				}
				if (device.getOperationCode() == null
						|| device.getEncryptKey() == null) {

					sendMessage(handler, 130,
							errorCode, enable);
					return;
				}
			}
			boolean result;
			ST_DEV_INFO dev = new ST_DEV_INFO();
			dev.szDevSerial = device.getDeviceID();
			dev.szOperationCode = device.getOperationCode();
			dev.szKey = device.getEncryptKey();
			// Relayed by default. Only devices reporting getInLan() of 1 are addressed directly.
			boolean isVistNet = true;
			if (device.getInLan() == 1) {
				isVistNet = false;
				svrInfo.szServerIP = device.getLocalDeviceIp();
				svrInfo.nServerPort = device.getLocalCmdPort();
			}
			result = mCASClient.setSwitchEnable(sessionID, svrInfo, dev,
					camera.getChannelNo(), swich, enable, isVistNet);

			errorCode = mCASClient.getLastError() + 380000;

			if (result) {
				sendMessage(handler, 129,
						errorCode, enable);
				return;
			}
			// the operation code is stale: fetch a new one on the next attempt
			if (errorCode == 380042 || errorCode == 380003) {
				device.setOperationCode(null);
				device.setEncryptKey(null);
			}
			if (retry > 3) {
				sendMessage(handler, 130,
						errorCode, enable);
				return;
			}
		}
	}

	/**
	 * Stops the pool from accepting new tasks while already queued ones still run. Then releases
	 * every PTZ hold and replaces the command executor.
	 */
	public void shutDownExecutorService() {
		if (taskExecutor != null) {
			if (!taskExecutor.isShutdown()) {
				taskExecutor.shutdown();
			}
		}
		shutDownCmdExecutorService();
	}

	public void shutDownCmdExecutorService() {
		// Lowering every hold flag lets a running hold loop send STOP and finish.
		Arrays.fill(ptzActive, false);
		if (cmdExecutor != null) {
			if (!cmdExecutor.isShutdown()) {
				cmdExecutor.shutdown();
			}
			cmdExecutor = null;
		}
		// A fresh single-thread executor is created so later PTZ, preset and switch calls keep
		// working after a shutdown.
		cmdExecutor = Executors.newSingleThreadExecutor();
	}



	/**
	 * Posts the URL as parameter playUrl to the sound endpoint and returns result.data.isOpenSound
	 * from the JSON reply. Returns 0 when that field is absent or paserCode reports failure
	 * without throwing.
	 */
	public int getPlayUrlSoundStatus(final String playUrl) throws BaseException
	{
		return (Integer) RestfulUtils.getInstance().post(new BaseInfo() {
			
			@HttpParam(
					name = "playUrl"
			)
			private String url;
			
			{
				// An instance initializer copies the final argument into the annotated field that
				// RestfulUtils sends as the parameter.
				url = playUrl;
			}
		}, "/api/squareDemo/isOpenSound", new ApiResponse() {
			@Override
			public Object paser(String response) throws BaseException,
					JSONException {
				int soundOn = 0;
				if (super.paserCode(response)) {
					JSONObject object = (new JSONObject(response)).getJSONObject("result");
                    JSONObject onlineStatus = object.getJSONObject("data");
                    soundOn = onlineStatus.optInt("isOpenSound");
					return soundOn;
				}
				return soundOn;
			}


		});
	}

	/**
	 * All three overloads silently drop the message when the handler is null, which is how the
	 * cleared handlers in the stop paths mute late results. Message.obtain reuses pooled messages.
	 */
	public void sendMessage(Handler handler, int what, int arg1) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.arg1 = arg1;
			handler.sendMessage(msg);
		}
	}

	/**
	 * The obj overload carries the thumbnail path or the exception message.
	 */
	public void sendMessage(Handler handler, int what, int arg1, Object obj) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.arg1 = arg1;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	/**
	 * The second int goes to arg2, which carries retry counts and PTZ command codes.
	 */
	public void sendMessage(Handler handler, int what, int arg1, int arg2) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Dismisses only a dialog that is showing, and ignores any exception that dismissal throws.
	 */
	private void dismissDialog(AlertDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {

			}
		}
	}
	
	/**
	 * Maps PTZ command codes to CAS command names: 0 to 3 are directions, 5 and 6 zoom, and 7, 8
	 * and 9 set, clear and go to a preset. Code 4 and unknown codes give an empty string;
	 * ptzControl sends code 4 down the display path instead.
	 */
	public static String getCasCommand(int type) {
		String command = "";
		switch (type) {
		case 0:
			command = "UP";
			break;
		case 1:
			command = "DOWN";
			break;
		case 2:
			command = "LEFT";
			break;
		case 3:
			command = "RIGHT";
			break;
		case 5:
			command = "ZOOMIN";
			break;
		case 6:
			command = "ZOOMOUT";
			break;
		case 7:
			command = "SET_PRESET";
			break;
		case 9:
			command = "GOTO_PRESET";
			break;
		case 8:
			command = "CLE_PRESET";
			break;
		}
		return command;
	}
}
