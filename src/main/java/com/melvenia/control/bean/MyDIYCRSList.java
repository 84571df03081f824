/*
 * Maps myDIYCRSList. Each crsProfile child goes into crsProfiles with no wrapping element, and a
 * new instance starts with an empty list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 自制彩像列表：&lt;myDIYCRSList&gt;&lt;total/&gt;&lt;crsProfile/&gt;...&lt;/myDIYCRSList&gt;（total为分页前的条数）
 */
@XStreamAlias("myDIYCRSList")
public class MyDIYCRSList {
	public String total;
	@XStreamImplicit(itemFieldName = "crsProfile")
	public ArrayList<CRSProfile> crsProfiles = new ArrayList<CRSProfile>();
}
