/*
 * Opens the SQLite database caiyin.db at schema version 1 and creates four tables on first open.
 * The first table holds a display setting with its scheduling columns. The other three share one
 * layout of uid, number, content id, greeting, two URLs and show_method. The strategies in
 * database.Impl each name one of these tables by its constant and share one helper through
 * getInstance.
 */
package com.melvenia.control.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：分时段屏显表和三张增强屏显表（来电、自设、分组）
 */
public class DBHelper extends SQLiteOpenHelper {
	public static final String CAIYIN_SHOWING = "caiyin_showing";
	public static final String CAIXIANG_SHOWING = "caixiang_showing";
	public static final String CAIXIANG_SINCE_SHOWING = "caixiang_since_showing";
	public static final String CAIXIANG_GROUP_SHOWING = "caixiang_group_showing";

	private static DBHelper instance;
	private Context context;

	private DBHelper(Context context) {
		super(context, "caiyin.db", null, 1);
		this.context = context;
	}

	/**
	 * 所有策略共用一个实例（应用换了时重建）
	 */
	public static synchronized DBHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		// The instance is keyed on the application context, so passing an Activity reuses it,
		// while a different application context replaces it.
		if (instance == null || instance.context != app) {
			instance = new DBHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + CAIYIN_SHOWING
				+ " (autoid integer primary key autoincrement, uid text, missdn text, cid text,"
				+ " greeting text, url text, posterUrl text, dateType text, priority integer,"
				+ " settingStartTime text, settingEndTime text, settingWeek text,"
				+ " settingStartDate text, settingEndDate text, settingId text, timing text)");
		String[] tables = { CAIXIANG_SHOWING, CAIXIANG_SINCE_SHOWING,
				CAIXIANG_GROUP_SHOWING };
		for (String table : tables) {
			db.execSQL("create table " + table
					+ " (autoid integer primary key autoincrement, uid text, missdn text, cid text,"
					+ " greeting text, url text, thum_url text, show_method text)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
