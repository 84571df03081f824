/*
 * Base class for access to one table. Subclasses supply the table name and convert a row object to
 * ContentValues and back from a Cursor row. This class runs the delete, the insert and the query
 * against the shared DBHelper.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 一张表的读写；子类把对象与列互相转换（uid、missdn、greeting加密保存）
 */
public abstract class DBStrategy<T> {
	private DBHelper helper;
	private String table;

	protected DBStrategy(Context context, String table) {
		this.helper = DBHelper.getInstance(context);
		this.table = table;
	}

	protected abstract ContentValues toValues(T obj) throws Exception;

	protected abstract T fromCursor(Cursor cursor) throws Exception;

	protected static String column(Cursor cursor, String name) {
		// getColumnIndexOrThrow makes a missing column throw instead of reading index -1.
		return cursor.getString(cursor.getColumnIndexOrThrow(name));
	}

	public int delete(String where, String[] args) {
		SQLiteDatabase db = helper.getWritableDatabase();
		return db.delete(table, where, args);
	}

	public boolean insert(T obj) throws Exception {
		SQLiteDatabase db = helper.getWritableDatabase();
		// SQLiteDatabase.insert returns -1 on failure, so true means a row was written.
		return db.insert(table, null, toValues(obj)) != -1;
	}

	public ArrayList<T> getListByFilter(String where, String[] args,
			String orderBy) throws Exception {
		ArrayList<T> list = new ArrayList<T>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(table, null, where, args, null, null, orderBy);
		try {
			// Every row of the query is converted, and the finally closes the cursor even when
			// fromCursor throws.
			while (cursor.moveToNext()) {
				list.add(fromCursor(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
