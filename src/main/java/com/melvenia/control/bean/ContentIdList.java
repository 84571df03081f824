/*
 * Builds a contentIdList XML request: the given ids are copied into a new list, a null list gives
 * an empty request element, and each id becomes one contentId child.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 内容ID列表请求：&lt;contentIdList&gt;&lt;contentId/&gt;...&lt;/contentIdList&gt;
 */
@XStreamAlias("contentIdList")
public class ContentIdList {
	@XStreamImplicit(itemFieldName = "contentId")
	public ArrayList<String> contentIds = new ArrayList<String>();

	public static String getRelevanceRequest(ArrayList<String> ids) {
		ContentIdList list = new ContentIdList();
		if (ids != null) {
			list.contentIds.addAll(ids);
		}
		XStream xs = new XStream();
		xs.processAnnotations(ContentIdList.class);
		return xs.toXML(list);
	}
}
