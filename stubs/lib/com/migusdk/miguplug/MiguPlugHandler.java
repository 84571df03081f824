/*
 * Stand-in for the Migu SDK plug-in's MiguPlugHandler (not the real SDK): builds an order id
 * from its inputs and the time, with no network.
 */
package com.migusdk.miguplug;

public class MiguPlugHandler {

	public String getOrderId(String leaseCode, String productId, String channelId) {
		return productId + "-" + channelId + "-" + leaseCode + "-" + System.currentTimeMillis();
	}
}
