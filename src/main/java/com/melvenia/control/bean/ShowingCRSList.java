/*
 * Maps showingCRSList. The showingCRS children land in showings, which a new instance creates
 * empty, and CaiXiangDao's find methods scan that list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 对联系人的显彩列表：&lt;showingCRSList&gt;&lt;total/&gt;&lt;showingCRS/&gt;...&lt;/showingCRSList&gt;（total为分页前的条数）
 */
@XStreamAlias("showingCRSList")
public class ShowingCRSList {
	public String total;
	@XStreamImplicit(itemFieldName = "showingCRS")
	public ArrayList<ShowingCRS> showings = new ArrayList<ShowingCRS>();
}
