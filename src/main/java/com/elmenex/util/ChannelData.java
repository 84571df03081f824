/*
 * Plain holder for the channelId read from the pay-code table.
 */
package com.elmenex.util;

/**
 * 渠道信息
 */
public class ChannelData {

	public String channelId;

	@Override
	public String toString() {
		return "ChannelData [channelId=" + channelId + "]";
	}

}
