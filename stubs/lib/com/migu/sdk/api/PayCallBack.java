/*
 * Stand-in for the Migu payment SDK's PayCallBack (not the real SDK).
 */
package com.migu.sdk.api;

public class PayCallBack {

	/** 支付结果：resultCode 1 成功，2 失败，3 取消 */
	public interface IPayCallback {
		void onResult(int resultCode, String statusCode, String message);
	}
}
