/*
 * Plain holder for one points record; it has no XStream alias annotation.
 */
package com.melvenia.control.bean;

/**
 * 积分记录（充值或消费）：id、类型、内容ID、积分数、时间
 */
public class PointsRecord {
	public String id;
	public String type;
	public String cid;
	public String count;
	public String date;
}
