/*
 * An immutable pair of result code and message. Only code 1 counts as success, so 0 and every
 * other error code give isSuccessed false.
 */
package com.melvenia.control.util.client;

/**
 * 返回结果：1 成功，0 失败，其它为错误码
 */
public class ResultEntity {
	private int resCode;
	private String resMsg;

	public ResultEntity(int resCode, String resMsg) {
		this.resCode = resCode;
		this.resMsg = resMsg;
	}

	public int getResCode() {
		return resCode;
	}

	public String getResMsg() {
		return resMsg;
	}

	public boolean isSuccessed() {
		return resCode == 1;
	}

	@Override
	public String toString() {
		return "resCode=" + resCode + ",resMsg=" + resMsg;
	}
}
