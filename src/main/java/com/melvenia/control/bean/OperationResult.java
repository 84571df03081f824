/*
 * Maps operationResult. CaiYinActionDao.postOperation treats code "0" as success and passes text
 * back whatever the outcome.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 操作结果：&lt;operationResult&gt;&lt;code/&gt;&lt;text/&gt;&lt;/operationResult&gt;
 */
@XStreamAlias("operationResult")
public class OperationResult {
	public String code;
	public String text;

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
