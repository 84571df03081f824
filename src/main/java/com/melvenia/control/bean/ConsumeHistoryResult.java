/*
 * Same shape as the charge history, but each consume child becomes a PointsRecord in records,
 * which starts empty.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 消费记录：&lt;consumeHistoryResult&gt;&lt;total/&gt;&lt;consume/&gt;...&lt;/consumeHistoryResult&gt;（total为符合条件的总条数）
 */
@XStreamAlias("consumeHistoryResult")
public class ConsumeHistoryResult {
	public String total;
	@XStreamImplicit(itemFieldName = "consume")
	public ArrayList<PointsRecord> records = new ArrayList<PointsRecord>();
}
