/*
 * Holds the last detected network type in one static field, which is NONE until something sets it.
 */
package com.melvenia.control.network;

/**
 * 当前网络类型，由Setting.setNetWorkType更新
 */
public class NetworkInfoDP {
	private static NetworkTypeEnum networkType = NetworkTypeEnum.NONE;

	public static NetworkTypeEnum getNetworkType() {
		return networkType;
	}

	public static void setNetworkType(NetworkTypeEnum type) {
		networkType = type;
	}
}
