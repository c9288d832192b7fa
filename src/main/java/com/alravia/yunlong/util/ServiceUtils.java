/*
 * Starts, stops and checks ElectronicFenceService. startFenceService sends the vehicle position as
 * the "positionPoints" extra. isServiceRunning scans the running services for a matching class
 * name.
 */
package com.alravia.yunlong.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.alravia.yunlong.base.models.dc.Points;
import com.alravia.yunlong.service.ElectronicFenceService;

import java.util.List;

/**
 * 电子围栏服务的启动、停止与运行状态。
 */
public class ServiceUtils {

	private ServiceUtils() {
	}

	/** 名为 className 的服务是否在运行（本应用的服务） */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		List<ActivityManager.RunningServiceInfo> services = manager
				.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			// The comparison uses the fully qualified class name, such as
			// ElectronicFenceService.class.getName(); a simple class name never matches.
			if (info.service != null && className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/** 以车辆位置 points 为圆心启动电子围栏服务（extra "positionPoints"） */
	public static void startFenceService(Context context, Points points) {
		Intent intent = new Intent(context, ElectronicFenceService.class);
		intent.putExtra("positionPoints", points);
		context.startService(intent);
	}

	/** 停止电子围栏服务 */
	public static void stopFenceService(Context context) {
		context.stopService(new Intent(context, ElectronicFenceService.class));
	}
}
