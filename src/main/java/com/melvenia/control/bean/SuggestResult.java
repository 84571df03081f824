/*
 * Maps suggestResult, the reply to a feedback submission. code and text are public fields that
 * also have getters.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 意见反馈结果：&lt;suggestResult&gt;&lt;code/&gt;&lt;text/&gt;&lt;/suggestResult&gt;
 */
@XStreamAlias("suggestResult")
public class SuggestResult {
	public String code;
	public String text;

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
