/*
 * Stand-in for the Migu payment SDK (not the real SDK; it charges nothing): a billing service
 * here always answers unpaid, i.e. onResult(2, ...) on the main thread. Only test code (under
 * src/test, same package) may switch it to paid through the package-visible field paidForTests.
 */
package com.migu.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MiguSdk {

	/** Set only by tests under src/test: true answers paid (resultCode 1). */
	static volatile boolean paidForTests;

	public static void pay(Context context, final String orderId, final String itemId, final String itemPrice,
			String arg4, String arg5, final PayCallBack.IPayCallback callback) {
		final boolean paid = paidForTests;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid) {
					callback.onResult(1, "0", "订单" + orderId + "：计费点" + itemId + "（" + itemPrice + "元）支付成功");
				} else {
					callback.onResult(2, "2", "订单" + orderId + "：计费点" + itemId + "（" + itemPrice + "元）未支付");
				}
			}
		});
	}
}
