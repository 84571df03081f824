/*
 * XStream target for a boxResult element; each repeated box child, with no wrapper element,
 * becomes one Box in boxes.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 场景下的礼盒列表
 */
@XStreamAlias("boxResult")
public class BoxResult {

	@XStreamImplicit(itemFieldName = "box")
	public ArrayList<Box> boxes;

	/**
	 * 礼盒
	 */
	public static class Box {
		public String id;
		public String sortId;
		public String name;
		public String price;
	}
}
