/*
 * XStream target where each charge child becomes a PointsRecord; total stays text and records
 * starts empty.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 充值记录：&lt;chargeHistoryResult&gt;&lt;total/&gt;&lt;charge/&gt;...&lt;/chargeHistoryResult&gt;（total为符合条件的总条数）
 */
@XStreamAlias("chargeHistoryResult")
public class ChargeHistoryResult {
	public String total;
	@XStreamImplicit(itemFieldName = "charge")
	public ArrayList<PointsRecord> records = new ArrayList<PointsRecord>();
}
