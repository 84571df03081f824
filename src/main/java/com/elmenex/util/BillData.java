/*
 * Plain holder filled from one bills entry of the pay-code table.
 */
package com.elmenex.util;

/**
 * 计费点：计费代码与价格（元）
 */
public class BillData {

	public String itemId;
	public String itemPrice;

	@Override
	public String toString() {
		return "BillData [itemId=" + itemId + ", itemPrice=" + itemPrice + "]";
	}

}
