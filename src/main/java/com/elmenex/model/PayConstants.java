/*
 * Maps a price to its pay code from the shared table.
 */
package com.elmenex.model;

import com.PayCodeUtil;
import com.elmenex.util.BillData;

public class PayConstants {

	/**
	 * 价格对应的计费代码（与 PayCodeUtil 同一张计费表，须先由 PayCodeUtil.getChargeData(Context) 读入）；"0" 为免费
	 */
	public static String getLeaseCode(String price) {
		// The first entry whose price text equals price exactly supplies the code.
		BillData billData = PayCodeUtil.getBillData(PayCodeUtil.getChargeData(null).billList, price);
		return billData == null ? null : billData.itemId;
	}

}
