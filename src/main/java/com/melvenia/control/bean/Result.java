/*
 * Maps the result element. CaiXiangDao's delete helper treats resultCode "0" as success and
 * returns resultText in either case.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 通用结果：&lt;result&gt;&lt;resultCode/&gt;&lt;resultText/&gt;&lt;/result&gt;
 */
@XStreamAlias("result")
public class Result {
	public String resultCode;
	public String resultText;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultText() {
		return resultText;
	}
}
