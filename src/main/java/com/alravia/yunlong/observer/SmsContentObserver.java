/*
 * Watches the SMS inbox and forwards a verification code to a Handler. The handler is passed to
 * super, so onChange runs on the handler's thread. There it reads the body of the newest inbox
 * message through latestInboxBody and sends the first standalone 4-6 digit run as message 1. A
 * query failure is logged and treated as no message.
 */
package com.alravia.yunlong.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信监听：收件箱有变化时读最新一条短信，把其中的验证码（单独的 4-6 位数字）
 * 以 what = 1、obj = 验证码字符串 发给 Handler。Without the READ_SMS permission nothing is sent.
 */
public class SmsContentObserver extends ContentObserver {

	private static final String TAG = "SmsContentObserver";
	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	/**
	 * The lookarounds reject runs that touch other digits: "code 123456." yields "123456", while
	 * "1234567" yields nothing rather than "1234".
	 */
	private static final Pattern CODE = Pattern.compile("(?<![0-9])[0-9]{4,6}(?![0-9])");

	private final Context context;
	private final Handler handler;

	public SmsContentObserver(Context context, Handler handler) {
		super(handler);
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		String body = latestInboxBody();
		if (body == null) {
			return;
		}
		Matcher m = CODE.matcher(body);
		if (m.find()) {
			handler.obtainMessage(1, m.group()).sendToTarget();
		}
	}

	private String latestInboxBody() {
		Cursor cursor = null;
		try {
			// Only the body column is fetched, ordered date desc, so the first row is the newest
			// message.
			cursor = context.getContentResolver().query(SMS_INBOX, new String[] { "body" },
					null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (RuntimeException e) {
			// SecurityException without READ_SMS, or no SMS provider on this device
			Log.w(TAG, "cannot read SMS inbox: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
