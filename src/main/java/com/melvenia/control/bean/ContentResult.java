/*
 * XStream target where each content child becomes a Content in contents, which starts empty; total
 * stays text.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 内容列表：&lt;contentResult&gt;&lt;total/&gt;&lt;content/&gt;...&lt;/contentResult&gt;
 */
@XStreamAlias("contentResult")
public class ContentResult {
	public String total;
	@XStreamImplicit(itemFieldName = "content")
	public ArrayList<Content> contents = new ArrayList<Content>();
}
