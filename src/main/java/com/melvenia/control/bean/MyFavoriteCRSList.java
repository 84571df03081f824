/*
 * Maps myFavoriteCRSList. The crsProfile children are gathered directly under the root into
 * crsProfiles, which a new instance creates empty.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 已收藏彩像列表：&lt;myFavoriteCRSList&gt;&lt;total/&gt;&lt;crsProfile/&gt;...&lt;/myFavoriteCRSList&gt;（total为分页前的条数）
 */
@XStreamAlias("myFavoriteCRSList")
public class MyFavoriteCRSList {
	public String total;
	@XStreamImplicit(itemFieldName = "crsProfile")
	public ArrayList<CRSProfile> crsProfiles = new ArrayList<CRSProfile>();
}
