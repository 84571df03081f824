/*
 * XStream target where each content child becomes a Content in contents, which starts empty; total
 * stays the raw string.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 自制显彩内容列表：&lt;diyContentResult&gt;&lt;total/&gt;&lt;content/&gt;...&lt;/diyContentResult&gt;（total为分页前的条数）
 */
@XStreamAlias("diyContentResult")
public class DIYContentResult {
	public String total;
	@XStreamImplicit(itemFieldName = "content")
	public ArrayList<Content> contents = new ArrayList<Content>();
}
