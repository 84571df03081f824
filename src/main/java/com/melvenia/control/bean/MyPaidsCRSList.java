/*
 * Maps myPaidsCRSList. The crsProfile children go straight into crsProfiles with no wrapper
 * element, and a new instance starts that list empty.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 已用（已购）彩像列表：&lt;myPaidsCRSList&gt;&lt;total/&gt;&lt;crsProfile/&gt;...&lt;/myPaidsCRSList&gt;（total为分页前的条数）
 */
@XStreamAlias("myPaidsCRSList")
public class MyPaidsCRSList {
	public String total;
	@XStreamImplicit(itemFieldName = "crsProfile")
	public ArrayList<CRSProfile> crsProfiles = new ArrayList<CRSProfile>();
}
