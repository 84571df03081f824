/*
 * Reuses the CaiXiangShowingStrategy row mapping unchanged and only points it at
 * caixiang_since_showing.
 */
package com.melvenia.control.database.Impl;

import android.content.Context;

import com.melvenia.control.database.DBHelper;

/**
 * 自设的增强屏显表（show_method 1、3、4），列同CaiXiangShowingStrategy
 */
public class CaiXiangSinceShowingStrategy extends CaiXiangShowingStrategy {

	public CaiXiangSinceShowingStrategy(Context context) {
		super(context, DBHelper.CAIXIANG_SINCE_SHOWING);
	}
}
