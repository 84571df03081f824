/*
 * Builds the request parameter sets for the comic list and chapter list calls.
 */
package com.elmenex.model;

import android.text.TextUtils;

import net.tsz.afinal.http.AjaxParams;

public class NetConstants {

	/**
	 * 漫画列表；keyword 为空时取全部
	 */
	public static AjaxParams getComicListParams(String keyword) {
		AjaxParams params = new AjaxParams();
		// Null and empty text both count as empty, so no keyword parameter is added.
		if (!TextUtils.isEmpty(keyword)) {
			params.put("keyword", keyword);
		}
		return params;
	}

	/**
	 * 一部漫画的章节列表
	 */
	public static AjaxParams getChapterListParams(String bookId) {
		AjaxParams params = new AjaxParams();
		params.put("bid", bookId);
		return params;
	}

}
