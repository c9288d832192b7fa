/*
 * Base for the app's broadcast receivers. It gives each subclass the application singleton and the
 * shared RemoteServiceClient, both read when the receiver object is created.
 */
package com.alravia.yunlong.receiver;

import android.content.BroadcastReceiver;

import com.alravia.yunlong.BaseApplication;
import com.alravia.yunlong.http.RemoteServiceClient;

public abstract class BaseReceiver extends BroadcastReceiver {
    protected BaseApplication baseApplication = BaseApplication.getInstance();
    protected RemoteServiceClient remoteServiceClient = RemoteServiceClient.getInstance();
}
