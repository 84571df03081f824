/*
 * Maps CaiYinShowingObject to and from caiyin_showing rows. That table holds a display setting
 * together with its schedule: date type, priority, start and end times, weekdays, start and end
 * dates, setting id and timing. uid, missdn and greeting go through SecretUtils.encryptMode when
 * written and decryptMode when read, and every other column is stored as given. A column added to
 * the table needs a matching put here and a set in fromCursor.
 */
package com.melvenia.control.database.Impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.database.DBHelper;
import com.melvenia.control.database.DBStrategy;
import com.melvenia.control.util.encry.SecretUtils;

/**
 * 分时段屏显表；uid、missdn、greeting加密保存，读出时解密
 */
public class CaiYinShowingStrategy extends DBStrategy<CaiYinShowingObject> {

	public CaiYinShowingStrategy(Context context) {
		super(context, DBHelper.CAIYIN_SHOWING);
	}

	@Override
	protected ContentValues toValues(CaiYinShowingObject obj) throws Exception {
		ContentValues values = new ContentValues();
		// A where clause on uid, missdn or greeting has to compare with the encryptMode output,
		// because that is what the row holds.
		values.put("uid", SecretUtils.encryptMode(obj.getUid()));
		values.put("missdn", SecretUtils.encryptMode(obj.getMissdn()));
		values.put("greeting", SecretUtils.encryptMode(obj.getGreeting()));
		values.put("cid", obj.getCid());
		values.put("url", obj.getUrl());
		values.put("posterUrl", obj.getPosterUrl());
		values.put("dateType", obj.getDateType());
		// priority is an integer column, and whatever getPriority returns is stored through the
		// matching ContentValues.put overload.
		values.put("priority", obj.getPriority());
		values.put("settingStartTime", obj.getSettingStartTime());
		values.put("settingEndTime", obj.getSettingEndTime());
		values.put("settingWeek", obj.getSettingWeek());
		values.put("settingStartDate", obj.getSettingStartDate());
		values.put("settingEndDate", obj.getSettingEndDate());
		values.put("settingId", obj.getSettingId());
		values.put("timing", obj.getTiming());
		return values;
	}

	@Override
	protected CaiYinShowingObject fromCursor(Cursor cursor) throws Exception {
		CaiYinShowingObject obj = new CaiYinShowingObject();
		// autoid comes from SQLite's autoincrement and is only ever read, never written by
		// toValues.
		obj.setAutoid(column(cursor, "autoid"));
		obj.setUid(SecretUtils.decryptMode(column(cursor, "uid")));
		obj.setMissdn(SecretUtils.decryptMode(column(cursor, "missdn")));
		obj.setGreeting(SecretUtils.decryptMode(column(cursor, "greeting")));
		obj.setCid(column(cursor, "cid"));
		obj.setUrl(column(cursor, "url"));
		obj.setPosterUrl(column(cursor, "posterUrl"));
		obj.setDateType(column(cursor, "dateType"));
		// column uses getString, so an integer priority of 3 comes back as "3".
		obj.setPriority(column(cursor, "priority"));
		obj.setSettingStartTime(column(cursor, "settingStartTime"));
		obj.setSettingEndTime(column(cursor, "settingEndTime"));
		obj.setSettingWeek(column(cursor, "settingWeek"));
		obj.setSettingStartDate(column(cursor, "settingStartDate"));
		obj.setSettingEndDate(column(cursor, "settingEndDate"));
		obj.setSettingId(column(cursor, "settingId"));
		obj.setTiming(column(cursor, "timing"));
		return obj;
	}
}
