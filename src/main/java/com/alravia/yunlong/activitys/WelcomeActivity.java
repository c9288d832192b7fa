/*
 * Splash screen that asks for an update check on creation and schedules WelcomeRedirectTask to run
 * 3000 ms later through redirectHandler.
 */
package com.alravia.yunlong.activitys;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.alravia.yunlong.BaseActivity;
import com.alravia.yunlong.R;

public class WelcomeActivity extends BaseActivity implements DialogInterface.OnClickListener{
	private static final String TAG = WelcomeActivity.class.getName();
	public boolean finished = false;
	private String pendingMessage = "" ;
	private Boolean loginChecked = false;
				
	private int countdown = 0;
	private String savedVersion= "";
	private Boolean firstRun = true;
	
	@SuppressLint("HandlerLeak")
	private Handler delayHandler = new WelcomeHandler(this);
	/**
	 * Created with the activity on the main thread, so it posts to the main looper and the
	 * redirect runs on the UI thread.
	 */
	private Handler redirectHandler = new Handler();
	
	@Override
	protected void setupViews() {	
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_welcome);
		this.setupViews();
		this.checkForUpdate(false);
	
		redirectHandler.postDelayed(new WelcomeRedirectTask (this), 3000);
	}
	@Override
	protected void onDestroy(){
		// Dropping every pending callback cancels the redirect if the screen is destroyed within
		// three seconds, so the task never runs for a gone activity.
		redirectHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
