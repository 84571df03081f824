/*
 * Maps CaiXiangShowingObject to and from rows of the caixiang table layout, using caixiang_showing
 * by default. Subclasses reuse the mapping for other tables through the protected constructor.
 * uid, missdn and greeting go through SecretUtils.encryptMode on write and decryptMode on read, so
 * the two methods must stay paired column by column.
 */
package com.melvenia.control.database.Impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.database.DBHelper;
import com.melvenia.control.database.DBStrategy;
import com.melvenia.control.util.encry.SecretUtils;

/**
 * 来电号码的增强屏显表；uid、missdn、greeting加密保存，读出时解密
 */
public class CaiXiangShowingStrategy extends DBStrategy<CaiXiangShowingObject> {

	public CaiXiangShowingStrategy(Context context) {
		this(context, DBHelper.CAIXIANG_SHOWING);
	}

	protected CaiXiangShowingStrategy(Context context, String table) {
		super(context, table);
	}

	@Override
	protected ContentValues toValues(CaiXiangShowingObject obj) throws Exception {
		ContentValues values = new ContentValues();
		// The stored value of these three columns is the encryptMode output, so a where argument
		// on them must be transformed the same way.
		values.put("uid", SecretUtils.encryptMode(obj.getUid()));
		values.put("missdn", SecretUtils.encryptMode(obj.getMissdn()));
		values.put("greeting", SecretUtils.encryptMode(obj.getGreeting()));
		values.put("cid", obj.getCid());
		values.put("url", obj.getUrl());
		values.put("thum_url", obj.getThum_url());
		values.put("show_method", obj.getShow_method());
		return values;
	}

	@Override
	protected CaiXiangShowingObject fromCursor(Cursor cursor) throws Exception {
		CaiXiangShowingObject obj = new CaiXiangShowingObject();
		// autoid is assigned by SQLite, never written by toValues, and read back here as a string.
		obj.setAutoid(column(cursor, "autoid"));
		obj.setUid(SecretUtils.decryptMode(column(cursor, "uid")));
		obj.setMissdn(SecretUtils.decryptMode(column(cursor, "missdn")));
		obj.setGreeting(SecretUtils.decryptMode(column(cursor, "greeting")));
		obj.setCid(column(cursor, "cid"));
		obj.setUrl(column(cursor, "url"));
		obj.setThum_url(column(cursor, "thum_url"));
		obj.setShow_method(column(cursor, "show_method"));
		return obj;
	}
}
