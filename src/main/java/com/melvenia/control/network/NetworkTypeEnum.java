/*
 * Network kinds that NetworkUtil.getNetworkType returns; NONE means nothing is connected.
 */
package com.melvenia.control.network;

public enum NetworkTypeEnum {
	NONE, WIFI, CMNET, CMWAP
}
