/*
 * XStream target where each crsProfile child element, listed without a wrapper, becomes one
 * CRSProfile.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 彩印列表
 */
@XStreamAlias("crsProfileList")
public class CRSProfileList {

	@XStreamImplicit(itemFieldName = "crsProfile")
	public ArrayList<CRSProfile> crsProfiles;
}
