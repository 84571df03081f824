/*
 * Stand-in for the afinal library's AjaxCallBack (not the real afinal): the callbacks
 * FinalHttp calls on the main thread.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** 请求开始前 */
	public void onStart() {
	}

	/** 请求成功，t 为应答正文 */
	public void onSuccess(T t) {
	}

	/** 请求失败 */
	public void onFailure(Throwable t, String strMsg) {
	}
}
