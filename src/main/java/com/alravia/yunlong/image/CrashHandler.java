/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it logs the
 * error, shows a toast from a helper thread and writes a crash file, then schedules the welcome
 * screen to relaunch and ends the process. init must run before any crash, because it supplies the
 * Context and log directory that the crash path reads. Only a null throwable, with a previous
 * default handler present, is passed on to that handler.
 */
package com.alravia.yunlong.image;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alravia.yunlong.activitys.WelcomeActivity;
import com.alravia.yunlong.config.ActivityStack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	// 系统默认的UncaughtException处理类
	private static final Thread.UncaughtExceptionHandler defaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();
	// CrashHandler实例
	private static final CrashHandler instance = new CrashHandler();

	private final static ExecutorService executor = Executors
			.newSingleThreadExecutor();

	/**
	 * Package-private so that CrashToastThread can read it for its toast.
	 */
	Context context;
	private File logDir;
	private CrashCallback callback;

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Returns false only for a null throwable; otherwise it logs, starts the toast thread and
	 * writes the crash file, which needs the logDir that init set.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		Log.e("CrashHandler", ex.getMessage(), ex);
		new CrashToastThread(this).start();

		CrashLogWriter.writeCrashLog(logDir, "CrashHandler", ex.getMessage(), ex);
		return true;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context, File logDir, CrashCallback callback) {
		this.context = context;
		this.logDir = logDir;
		this.callback = callback;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the toast thread time to show its message before the process ends.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			Intent intent = new Intent(context, WelcomeActivity.class);
			PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent,
					Intent.FLAG_ACTIVITY_NEW_TASK);
			AlarmManager mgr = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒后重启应用

			// 关闭所有界面并结束进程
			ActivityStack.getInstance().exit();
			// Runs after the alarm is set, so the relaunch comes from AlarmManager about one
			// second later, once this process is gone.
			System.exit(0);
		}
	}

}
