/*
 * Reads the subscriber ID from the telephony service.
 */
package com.melvenia.control.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtils {

	/**
	 * 读取SIM卡的IMSI，没有SIM卡或无权限时返回空串
	 */
	public static String getIMSI(Context context) {
		String imsi = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A thrown exception and a null ID both end as an empty string, so callers never get null.
		return imsi == null ? "" : imsi;
	}
}
