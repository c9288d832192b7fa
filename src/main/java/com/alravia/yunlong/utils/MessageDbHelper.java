/*
 * Stores each user's read marks for notifications through SQLiteOpenHelper. init makes sure the
 * database file and table exist. saveStatus writes a row keyed by (id, user_id), replacing any
 * existing one. queryStatus reads that row back into a NotifyMessageStatus and returns an empty
 * object when there is none.
 */
package com.alravia.yunlong.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alravia.yunlong.base.models.NotifyMessageStatus;

/**
 * 通知的已读标记，存在本地数据库 yunlongMessage.db 的表 notify_message_status 中，
 * 每个用户每条通知一行（主键 id + user_id）。
 */
public class MessageDbHelper extends SQLiteOpenHelper {

	/** NotificationActivity checks that this file exists, so init() must create it first. */
	private static final String DB_NAME = "yunlongMessage.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "notify_message_status";

	public MessageDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key lets CONFLICT_REPLACE in saveStatus overwrite the row for the
		// same user and notification instead of adding a duplicate.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "id INTEGER NOT NULL, "
				+ "user_id INTEGER NOT NULL, "
				+ "content TEXT, "
				+ "status INTEGER, "
				+ "PRIMARY KEY (id, user_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops and recreates the table, so every stored read mark is lost whenever
		// DB_VERSION is raised.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** 建库建表（数据库文件不存在时创建） */
	public void init() {
		// The returned database is not kept. Opening it is enough to create the file and run
		// onCreate on first use.
		getWritableDatabase();
	}

	/** 保存一条通知的状态；同一用户同一通知已有记录时覆盖 */
	public void saveStatus(NotifyMessageStatus status) {
		ContentValues values = new ContentValues();
		values.put("id", status.getId());
		values.put("user_id", status.getUserId());
		values.put("content", status.getContent());
		values.put("status", status.getStatus());
		// REPLACE deletes the clashing row and inserts a new one, so only the columns put into
		// values survive; all four are set above.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 查询用户 userId 对通知 messageId 的状态。没有记录（未读）时返回一个 id 为 null 的空对象，never null.
	 */
	public NotifyMessageStatus queryStatus(Long userId, Long messageId) {
		NotifyMessageStatus status = new NotifyMessageStatus();
		// A null id on either side returns the empty object without opening the database.
		if (userId == null || messageId == null) {
			return status;
		}
		Cursor cursor = getReadableDatabase().query(TABLE,
				new String[] { "id", "user_id", "content", "status" }, "user_id=? AND id=?",
				new String[] { String.valueOf(userId), String.valueOf(messageId) }, null, null,
				null);
		try {
			if (cursor.moveToFirst()) {
				status.setId(cursor.getLong(0));
				status.setUserId(cursor.getLong(1));
				status.setContent(cursor.getString(2));
				// A NULL status column maps to null rather than 0, so callers can tell an unset
				// status from a stored 0.
				status.setStatus(cursor.isNull(3) ? null : cursor.getInt(3));
			}
		} finally {
			cursor.close();
		}
		return status;
	}
}
