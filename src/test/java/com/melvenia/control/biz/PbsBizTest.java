/*
 * Checks PbsBiz's single-sign-on helpers: fetching a token from StandInServer, building the login
 * URL, and recognising token URLs.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvenia.control.bean.SSOToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PbsBizTest {

	@Test
	public void getSSOTokenReturnsServerToken() throws Exception {
		StandInServer.startForTests();
		long before = System.currentTimeMillis();
		SSOToken token = new PbsBiz(RuntimeEnvironment.getApplication()).getSSOToken(5);
		assertEquals("sso-0001", token.token);
		// The token was requested with 5, and the server answers an effective time of 4.
		assertEquals(4, token.effectiveTime);
		// createTime must fall within the call's time window.
		assertTrue(token.createTime >= before && token.createTime <= System.currentTimeMillis());
	}

	@Test
	public void ssoUrls() {
		String url = PbsBiz.getSSOLoginUrl("sso-0001", "http://wap.example/a?b=1", "13800000001");
		// The service URL is percent-encoded, and the message is made only of word characters and
		// hyphens.
		assertTrue(url, url.matches("http://sso.example/auth/login\\?message=[\\w-]+"
				+ "&service=http%3A%2F%2Fwap.example%2Fa%3Fb%3D1&loginType=thirdParty"));
		// With empty inputs, both message and service are empty.
		assertEquals("http://sso.example/auth/login?message=&service=&loginType=thirdParty",
				PbsBiz.getSSOLoginUrl("sso-0001", "", ""));
		// A URL built by getSSOTokenUrl is recognised; an empty string and the login URL are not.
		assertTrue(PbsBiz.isSSOTokenUrl(PbsBiz.getSSOTokenUrl(5)));
		assertFalse(PbsBiz.isSSOTokenUrl(""));
		assertFalse(PbsBiz.isSSOTokenUrl("http://sso.example/auth/login"));
	}
}
