/*
 * Runs a camera scan screen that reads a code and turns its text into either a product-details
 * screen or a device broadcast. onResume opens the camera through CameraManager once the preview
 * surface exists, either directly or later from surfaceCreated, and creates a
 * CaptureActivityHandler that calls back into handleDecode with the result. handleDecode sounds a
 * beep, vibrates and dispatches on the text's shape, then always closes the activity. onPause
 * quits the handler and closes the camera so the next resume starts fresh, and the launching
 * intent's extras decide the title, which finder view shows and whether device results go to the
 * activation or the binding broadcast.
 */
package com.zbar.lib;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;
import com.alravia.yunlong.activitys.ProductInfoActivity;
import com.alravia.yunlong.view.HandyTextView;
import com.alravia.yunlong.zxing.camera.CameraManager;
import com.alravia.yunlong.zxing.decoding.CaptureActivityHandler;
import com.alravia.yunlong.zxing.decoding.InactivityTimer;
import com.alravia.yunlong.zxing.view.ViewActivationfinderView;
import com.alravia.yunlong.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Scans a QR code with the camera and handles its content.
 */
public class MCaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		View.OnClickListener {
	/**
	 * Created in initCamera only while null and cleared in onPause, so each resume gets a new one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private ViewActivationfinderView activationViewfinderView;// 车机激活
	/**
	 * Tracks whether the preview surface exists, which decides whether onResume opens the camera
	 * now or waits for surfaceCreated.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean shouldVibrate;
	private HandyTextView titleView4;
	private HandyTextView backButton;
	/**
	 * Both broadcast intents are reused across scans, so extras put here stay on the instance.
	 */
	private Intent uniqueIdIntent = new Intent(
			"com.alravia.yunlong.receiver.MIRROR_UNIQUE_ID");// 绑定车机
	private Intent serialIdIntent = new Intent(
			"com.alravia.yunlong.receiver.MIRROR_SER_UNIQUE_ID");// 车机激活
	/**
	 * True only when the launching extras hold "updateCar"; it routes a four-part scan to
	 * serialIdIntent instead of uniqueIdIntent.
	 */
	private boolean isUpdate = false;

	/**
	 * Empty hook called from onCreate after initViews has bound the views.
	 */
	protected void setupViews() {
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.camera);

		// 设置标题布局风格
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_title);

		if (savedInstanceState != null)
			onRestoreInstanceState(savedInstanceState);

		// CameraManager.init must run before the CameraManager.get calls in initCamera and
		// onPause.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		activationViewfinderView = (ViewActivationfinderView) findViewById(R.id.viewactivationfinder_view);
		
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		initViews();
		setupViews();

		initExtraData();
	};

	@Override
	protected void onDestroy() {
		// Releases the beep player here rather than in onPause, so one prepared player is kept
		// across resumes.
		inactivityTimer.shutdown();
		if (beepPlayer != null) {
			beepPlayer.release();
			beepPlayer = null;
		}
		super.onDestroy();
	}

	protected void initExtraData() {

	}

	@Override
	protected void onPause() {
		super.onPause();

		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	private void initViews() {
		new ViewfinderView(app, null);
		backButton = (HandyTextView) findViewById(R.id.btn_back);
		titleView4 = (HandyTextView) findViewById(R.id.textv_title);
		titleView4.setText("扫描产品信息二维码");
		// A "boundCar" extra wins over "updateCar"; with neither, the default title stays and the
		// standard finder view is kept.
		if (null != getIntent().getExtras()) {
			if(null != getIntent().getExtras().getSerializable("boundCar")){
				titleView4.setText(getString(R.string.bind_car_machine));
				isUpdate = false;
			}else if(null != getIntent().getExtras().getSerializable("updateCar")){
				titleView4.setText(getString(R.string.active_car_machine));
				activationViewfinderView.setVisibility(View.VISIBLE);
				viewfinderView.setVisibility(View.GONE);
				isUpdate = true;
			}
		}
		backButton.setOnClickListener(this);
	}

	/**
	 * On an IOException or RuntimeException it shows a toast and returns before a handler is made,
	 * so no decoding runs.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			showSessionAwareToast("获取相机出错");
			return;
		} catch (RuntimeException e) {
			showSessionAwareToast("获取相机出错");
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// With no surface yet, registering this callback defers camera start to surfaceCreated.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		// Beep only when the ringer is in normal mode, so silent or vibrate mode skips the sound
		// but still vibrates.
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		shouldVibrate = true;
	}

	/**
	 * Empty or whitespace-only text counts as a failed scan, and the activity finishes in every
	 * case.
	 */
	public void handleDecode(Result obj, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		String resultString = "";

		if (obj != null && obj.getText() != null
				&& !"".equals(obj.getText().trim())) {

			resultString = obj.getText();
			Bundle b = new Bundle();
			boolean isSuccess = false;
			// Three newline-separated parts, e.g. "A\nB\nC", open ProductInfoActivity with
			// productName=A, productPattern=B and companyName=C.
			String[] result = resultString.split("\n");
			if(result.length == 3){
				isSuccess = true;
				Intent intent = new Intent(this, ProductInfoActivity.class);
				b.putString("productName", result[0]);
				b.putString("productPattern", result[1]);
				b.putString("companyName", result[2]);
				intent.putExtras(b);
				startActivity(intent);
			}else{
				// Four underscore parts, e.g. "x_12_34_56", give ID=12, and for binding also
				// ICCID=34 and IMEI=56; part 0 is not sent.
				String[] deviceIms = resultString.split("_");
				if(deviceIms.length == 4){
					isSuccess = true;
					if(isUpdate){//车机激活
						serialIdIntent.putExtra("ID", deviceIms[1]);
						sendBroadcast(serialIdIntent);
					}else{//绑定车机
						uniqueIdIntent.putExtra("ID", deviceIms[1]);
						uniqueIdIntent.putExtra("ICCID", deviceIms[2]);
						uniqueIdIntent.putExtra("IMEI", deviceIms[3]);
						sendBroadcast(uniqueIdIntent);
					}
				}
			}
			if(!isSuccess){
				showSessionAwareToast("您扫描的二维码有误");
			}
		
		} else {
			showSessionAwareToast("扫描失败");
		}
		// Runs after the toast or the broadcast, so one scan ends the screen.
		finish();
	}

	private void initBeepSound() {
		// Builds the player once; later resumes reuse it while it is not null.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				// A null player makes playBeepAndVibrate skip the sound.
				beepPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private void playBeepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (shouldVibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Called when the beep sound has finished playing.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);



	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard stops a second surfaceCreated from opening the camera again while the flag is
		// already set.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}
