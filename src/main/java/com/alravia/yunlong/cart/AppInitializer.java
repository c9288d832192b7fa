/*
 * Opens the yunlong_cart.db SQLite database through one process-wide helper that init creates and
 * getInstance returns. onCreate builds the cart table, and onUpgrade drops and rebuilds it.
 */
package com.alravia.yunlong.cart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 购物车数据库（yunlong_cart.db），ShoppingCartDao 通过 getInstance().getReadableDatabase() 使用。
 * 表 yunlong_tb_shopping_cart 每个用户每个商品规格一行。
 */
public class AppInitializer extends SQLiteOpenHelper {

	private static final String DB_NAME = "yunlong_cart.db";
	private static final int DB_VERSION = 1;
	static final String TABLE = "yunlong_tb_shopping_cart";

	private static AppInitializer instance;

	private AppInitializer(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/** 创建单例（已创建时不变）；在使用 ShoppingCartDao 之前调用 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			// Keeping the application context means the singleton does not hold on to an Activity
			// after that Activity is destroyed.
			instance = new AppInitializer(context.getApplicationContext());
		}
	}

	/** init 之前为 null */
	public static synchronized AppInitializer getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The count and the prices are TEXT columns, so they are stored and read back as strings.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "user_id TEXT NOT NULL, "
				+ "merchant_id INTEGER, "
				+ "merchant_name TEXT, "
				+ "num TEXT, "
				+ "product_id INTEGER, "
				+ "product_name TEXT, "
				+ "product_image TEXT, "
				+ "product_price TEXT, "
				+ "product_sale_price TEXT, "
				+ "product_code TEXT, "
				+ "product_sku_id INTEGER, "
				+ "product_sku_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Raising DB_VERSION deletes every stored cart row on upgrade, because nothing is
		// migrated.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}
}
