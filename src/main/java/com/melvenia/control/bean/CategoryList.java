/*
 * XStream target for a flat category list; the hierarchy is only implied, through each Category's
 * parentId pointing at another's id.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 主题分类列表
 */
@XStreamAlias("categoryList")
public class CategoryList {

	@XStreamImplicit(itemFieldName = "category")
	public ArrayList<Category> categories;

	/**
	 * 分类, parentId 为空表示顶层分类
	 */
	public static class Category {
		public String id;
		public String parentId;
		public String name;
	}
}
