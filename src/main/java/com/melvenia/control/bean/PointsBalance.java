/*
 * Maps pointsBalance; the balance arrives as a string and is not converted here.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 积分余额：&lt;pointsBalance&gt;&lt;balance/&gt;&lt;/pointsBalance&gt;
 */
@XStreamAlias("pointsBalance")
public class PointsBalance {
	public String balance;
}
