/*
 * Extends the code-and-message result with one typed payload, which is set at construction and
 * never changed.
 */
package com.melvenia.control.util.client;

/**
 * 带返回对象的结果
 */
public class ResultUtil<T> extends ResultEntity {
	private T attachObj;

	public ResultUtil(int resCode, String resMsg, T attachObj) {
		super(resCode, resMsg);
		this.attachObj = attachObj;
	}

	public T getAttachObj() {
		return attachObj;
	}
}
