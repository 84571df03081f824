/*
 * Maps mySettingsCRS: a contentId plus every msisdn child element, each collected as a string in
 * msisdns.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 我对某个内容的设置: 设置给了哪些号码
 */
@XStreamAlias("mySettingsCRS")
public class MySettingsCRS {

	public String contentId;
	@XStreamImplicit(itemFieldName = "msisdn")
	public ArrayList<String> msisdns;
}
