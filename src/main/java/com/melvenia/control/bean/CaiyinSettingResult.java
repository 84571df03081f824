/*
 * XStream target; each setting child becomes a Setting in settings, which starts empty, and every
 * Setting field, including date and setting_type, stays the raw string sent.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 自定义显彩设置列表：&lt;caiyinSettingResult&gt;&lt;total/&gt;&lt;setting/&gt;...&lt;/caiyinSettingResult&gt;（total为分页前的条数）
 */
@XStreamAlias("caiyinSettingResult")
public class CaiyinSettingResult {
	public String total;
	@XStreamImplicit(itemFieldName = "setting")
	public ArrayList<Setting> settings = new ArrayList<Setting>();

	/** 一条设置：id为设置ID，kind为content或box，cid为内容或盒子ID，msisdn为联系人号码（全部联系人时为空） */
	public static class Setting {
		public String id;
		public String kind;
		public String cid;
		public String msisdn;
		public String text;
		public String description;
		/**
		 * The underscore name is used as-is, so the XML element must match it exactly.
		 */
		public String setting_type;
		public String date;
	}
}
