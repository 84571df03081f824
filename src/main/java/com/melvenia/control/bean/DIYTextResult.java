/*
 * XStream target where each text child becomes one suggestion string in texts.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * DIY文字建议
 */
@XStreamAlias("diyTextResult")
public class DIYTextResult {

	@XStreamImplicit(itemFieldName = "text")
	public ArrayList<String> texts;
}
