/*
 * XStream target pairing a reply code and text with one nested CRSProfile element; text has no
 * getter.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * DIY上传结果：&lt;diyResult&gt;&lt;code/&gt;&lt;text/&gt;&lt;crsProfile/&gt;&lt;/diyResult&gt;
 */
@XStreamAlias("diyResult")
public class DiyResult {
	public String code;
	public String text;
	public CRSProfile crsProfile;

	public String getCode() {
		return code;
	}

	public CRSProfile getCrsProfile() {
		return crsProfile;
	}
}
