/*
 * Maps one showingCRS element. CaiXiangDao matches msisdn against a number and sends id in the
 * body when it deletes a showing.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 对联系人的一条显彩：id为记录ID，show_type为展示类别（"2"），mode为显示方式（1 按号码，2 分组，3 全部联系人），
 * msisdn为联系人号码（全部联系人时为空）
 */
@XStreamAlias("showingCRS")
public class ShowingCRS {
	public String id;
	public String cid;
	public String show_type;
	public String mode;
	public String msisdn;
	public String greeting;
	public String description;
	public String date;
}
