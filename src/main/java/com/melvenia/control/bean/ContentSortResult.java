/*
 * XStream target where each sort child becomes one Sort with an id and a name.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 场景列表
 */
@XStreamAlias("contentSortResult")
public class ContentSortResult {

	@XStreamImplicit(itemFieldName = "sort")
	public ArrayList<Sort> sorts;

	/**
	 * 场景
	 */
	public static class Sort {
		public String id;
		public String name;
	}
}
