/*
 * Exercises CaiYinPhoneBiz's sign-in routes against StandInServer's accounts: password login,
 * hxtlLogin with an IMSI or password, SMS login from the SIM's subscriber id, token lookup,
 * password status and the offline case. After a successful sign-in the test reads the stored
 * CaiXiangSetting through stored, whose mode shows which route signed in. After failures nothing
 * is stored.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.melvenia.control.ControlTestSupport;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.logic.CaiXiangSettingLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in through CaiYinPhoneBiz against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CaiYinPhoneBizLoginTest {

	/**
	 * A new loader on every call reads the setting currently stored, and returns null when there
	 * is none.
	 */
	private static CaiXiangSetting stored(Context context) {
		return new CaiXiangSettingLoader(context).getCaiXiangSetting();
	}

	@Test
	public void loginStoresSettingAndPackageName() throws Exception {
		Context context = ControlTestSupport.login();
		assertEquals(ControlTestSupport.PHONE, stored(context).getPhone_num());
		// Password login stores mode "1".
		assertEquals("1", stored(context).getMode());
		// a facade's login saves the package name
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		// A second login through another facade still answers 1, and it saves the app's package
		// name.
		assertEquals(1, biz.login(ControlTestSupport.PHONE,
				ControlTestSupport.PASSWORD).getResCode());
		assertEquals(context.getPackageName(), biz.getPackNameSetting());
	}

	@Test
	public void wrongPasswordFailsThenLocksOut() throws Exception {
		Context context = ControlTestSupport.start();
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		// Five wrong passwords each return the wrong-credentials message.
		for (int i = 0; i < 5; i++) {
			assertEquals("你的用户名或密码有误,请确认后重新登录!",
					biz.login("13800000003", "wrong").getResMsg());
		}
		// The sixth attempt is refused with the lock-out message, whatever password is given.
		assertEquals("密码连续输入错误次数超过5次,请30分钟后重试!",
				biz.login("13800000003", "lock5678").getResMsg());
		// No failed or refused attempt stores a setting.
		assertEquals(null, stored(context));
	}

	@Test
	public void hxtlLoginByImsiOrPassword() throws Exception {
		Context context = ControlTestSupport.start();
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		assertEquals(1, biz.hxtlLogin(ControlTestSupport.PHONE, "1",
				ControlTestSupport.IMSI).getResCode());
		// Type "1" with an IMSI stores mode "5".
		assertEquals("5", stored(context).getMode());
		// the IMSI is the stored credential that signs the next calls
		final CaiYinPhoneBiz signed = new CaiYinPhoneBiz(context);
		signed.getPolyChrome("13900000004");
		ControlTestSupport.waitFor(() -> signed.select("13900000004").getUrl() != null);
		// An IMSI that does not belong to the account answers 0.
		assertEquals(0, biz.hxtlLogin(ControlTestSupport.PHONE, "1",
				"460000000000000").getResCode());
		// Type "2" with the second account's password succeeds and stores mode "6".
		assertEquals(1, biz.hxtlLogin("13800000002", "2", "secret99")
				.getResCode());
		assertEquals("6", stored(context).getMode());
		// Type "3" answers 20, and type "2" with an empty credential answers 21.
		assertEquals(20, biz.hxtlLogin(ControlTestSupport.PHONE, "3", "x")
				.getResCode());
		assertEquals(21, biz.hxtlLogin(ControlTestSupport.PHONE, "2", "")
				.getResCode());
	}

	@Test
	public void smsLoginByKnownImsiOrWithoutSim() throws Exception {
		Context context = ControlTestSupport.start();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null subscriber id is treated as having no SIM, and login fails with that message.
		shadowOf(tm).setSubscriberId(null);
		assertEquals("登录失败,没有SIM卡", new CaiYinPhoneBiz(context).smsLogin()
				.getResMsg());
		// A known IMSI signs in as PHONE, stores TOKEN as the password and stores mode "2".
		shadowOf(tm).setSubscriberId(ControlTestSupport.IMSI);
		assertEquals(1, new CaiYinPhoneBiz(context).smsLogin().getResCode());
		assertEquals(ControlTestSupport.PHONE, stored(context).getPhone_num());
		assertEquals(ControlTestSupport.TOKEN, stored(context).getPassword());
		assertEquals("2", stored(context).getMode());
	}

	@Test
	public void tokenMsisdnAndUserStatus() throws Exception {
		Context context = ControlTestSupport.start();
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		// A known token maps to its number and stores mode "3"; an unknown token answers 0.
		assertEquals(1, biz.tokenMsisdn("tok-0002").getResCode());
		assertEquals("13800000002", stored(context).getPhone_num());
		assertEquals("3", stored(context).getMode());
		assertEquals(0, biz.tokenMsisdn("tok-none").getResCode());
		// An empty number answers 19; a known number's status is "1".
		assertEquals(19, biz.getPassword("").getResCode());
		assertEquals("1", biz.getPassword(ControlTestSupport.PHONE)
				.getAttachObj().status);
	}

	@Test
	public void offlineAnswers18() throws Exception {
		Context context = ControlTestSupport.start();
		// With no active network, login answers 18.
		ControlTestSupport.setOnline(context, false);
		assertEquals(18, new CaiYinPhoneBiz(context).login(
				ControlTestSupport.PHONE, ControlTestSupport.PASSWORD)
				.getResCode());
	}
}
