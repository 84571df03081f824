/*
 * XStream target; total stays a string as sent, and each content child becomes a Content in
 * contents, which starts empty.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 订购记录列表（内容和盒子）：&lt;buyContentResult&gt;&lt;total/&gt;&lt;content/&gt;...&lt;/buyContentResult&gt;（total为分页前的条数）
 */
@XStreamAlias("buyContentResult")
public class BuyContentResult {
	public String total;
	@XStreamImplicit(itemFieldName = "content")
	public ArrayList<Content> contents = new ArrayList<Content>();
}
