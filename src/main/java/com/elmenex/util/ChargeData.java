/*
 * Holds a product id and its pay codes; billList starts empty so entries can be added without a
 * null check.
 */
package com.elmenex.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 计费信息：产品编号与计费点列表
 */
public class ChargeData {

	public String productId;
	public List<BillData> billList = new ArrayList<BillData>();

	@Override
	public String toString() {
		return "ChargeData [productId=" + productId + ", billList=" + billList + "]";
	}

}
