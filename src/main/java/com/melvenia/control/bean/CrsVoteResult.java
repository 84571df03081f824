/*
 * XStream target holding a vote reply's code and text, both kept as strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 投票结果：&lt;crsVoteResult&gt;&lt;code/&gt;&lt;text/&gt;&lt;/crsVoteResult&gt;
 */
@XStreamAlias("crsVoteResult")
public class CrsVoteResult {
	public String code;
	public String text;

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
