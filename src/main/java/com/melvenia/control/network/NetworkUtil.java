/*
 * Reads the platform's active network and classifies it. Both public methods go through
 * getActiveNetworkInfo, which turns any lookup failure into null, so callers see that as no
 * connection.
 */
package com.melvenia.control.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 是否已连接网络
	 */
	public static boolean getNetworkConnectionStatus(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static NetworkTypeEnum getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return NetworkTypeEnum.NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkTypeEnum.WIFI;
		}
		// A connected non-Wi-Fi network is CMWAP when its extra info (the APN name on mobile)
		// contains "wap" in any letter case. Anything else, including null extra info, is CMNET.
		String apn = info.getExtraInfo();
		if (apn != null && apn.toLowerCase().contains("wap")) {
			return NetworkTypeEnum.CMWAP;
		}
		return NetworkTypeEnum.CMNET;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}
}
