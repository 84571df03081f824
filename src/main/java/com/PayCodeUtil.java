/*
 * Loads the JSON pay-code table from assets once, caches it statically, and builds channel and
 * charge objects from it; any read or parse failure is printed and becomes a null result.
 */
package com;

import android.content.Context;

import cn.evnefen.dmbillsdk.FileUtils;

import com.elmenex.util.BillData;
import com.elmenex.util.ChannelData;
import com.elmenex.util.ChargeData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 计费表：assets/paycode.json（产品编号、渠道号、各价格的计费代码；免费价格的计费代码为 "0"）
 */
public class PayCodeUtil {

	private static final String PAY_CODE_FILE = "paycode.json";
	private static JSONObject sTable;

	/** 读入计费表（只读一次）；读入后 context 可为 null */
	private static synchronized JSONObject getTable(Context context) throws Exception {
		// If loading throws, sTable stays null and the next call tries again.
		if (sTable == null) {
			sTable = new JSONObject(FileUtils.readAssetText(context, PAY_CODE_FILE, false));
		}
		return sTable;
	}

	public static ChannelData getChannelData(Context context) {
		try {
			ChannelData channelData = new ChannelData();
			channelData.channelId = getTable(context).getString("channelId");
			return channelData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static ChargeData getChargeData(Context context) {
		try {
			JSONObject table = getTable(context);
			ChargeData chargeData = new ChargeData();
			chargeData.productId = table.getString("productId");
			JSONArray bills = table.getJSONArray("bills");
			// Each bills entry needs both itemId and price; one missing key fails the whole call,
			// not just that entry.
			for (int i = 0; i < bills.length(); i++) {
				BillData billData = new BillData();
				billData.itemId = bills.getJSONObject(i).getString("itemId");
				billData.itemPrice = bills.getJSONObject(i).getString("price");
				chargeData.billList.add(billData);
			}
			return chargeData;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 价格对应的计费点，没有则为 null */
	public static BillData getBillData(List<BillData> billList, String price) {
		for (BillData billData : billList) {
			// Exact string match, so "2" does not find "2.0"; with duplicate prices the first
			// entry wins.
			if (billData.itemPrice.equals(price)) {
				return billData;
			}
		}
		return null;
	}

}
