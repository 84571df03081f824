/*
 * Reuses the CaiXiangShowingStrategy row mapping unchanged and only points it at
 * caixiang_group_showing.
 */
package com.melvenia.control.database.Impl;

import android.content.Context;

import com.melvenia.control.database.DBHelper;

/**
 * 分组的增强屏显表（show_method 2），列同CaiXiangShowingStrategy
 */
public class CaiXiangGroupShowingStrategy extends CaiXiangShowingStrategy {

	public CaiXiangGroupShowingStrategy(Context context) {
		super(context, DBHelper.CAIXIANG_GROUP_SHOWING);
	}
}
