package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 是否开启过彩印: status 1 开启过, 0 未开启
 */
@XStreamAlias("statusResult")
public class StatusResult {

	public String status;
}
