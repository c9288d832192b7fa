/*
 * Wraps the telephony service to read the device identifier that TelephonyManager.getDeviceId
 * reports.
 */
package com.alravia.yunlong.config;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    private TelephonyManager tm = null;

    public DeviceInfo(Context context) {
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取设备的唯一ID imei
     */
    public String getDeviceId() {
        return tm.getDeviceId();
    }
}
