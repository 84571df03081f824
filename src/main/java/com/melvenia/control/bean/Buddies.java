/*
 * XStream target where each repeated msisdn child becomes one number string in msisdns.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 同一内容的好友号码列表
 */
@XStreamAlias("buddies")
public class Buddies {

	@XStreamImplicit(itemFieldName = "msisdn")
	public ArrayList<String> msisdns;
}
