/*
 * Callbacks a host supplies to receive a finished purchase's setup data, a failure, or a
 * cancellation.
 */
package com.melvenia.control.Interface;

import com.melvenia.control.bean.CRSProfile;

import java.util.ArrayList;

/**
 * 购买后设置彩音的回调，由宿主实现
 */
public interface ICaiYinShowListener {
	void setCaiYin(CRSProfile crsprofile, String txtId, boolean isSince,
			String mode, String description, String greeting,
			ArrayList<String> msisdnlist);

	void buyFailure();

	void cancelBuy();
}
