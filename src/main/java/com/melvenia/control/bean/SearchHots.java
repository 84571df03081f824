/*
 * Maps searchHots. Every hot child element becomes one string in hots, with no wrapping list
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 热搜词
 */
@XStreamAlias("searchHots")
public class SearchHots {

	@XStreamImplicit(itemFieldName = "hot")
	public ArrayList<String> hots;
}
