/*
 * Robolectric tests of the login and payment plugins against library stubs. A UserSDK and an
 * IAPOnlineSDK share one delegate on a fresh MainActivity, and WGPlatform.setLoginRet and
 * APMidasPayAPI.setResultCode choose what the stubbed sign-in and pay services answer. Results are
 * collected as "ret msg" strings in two lists. Configure posts its init to the main thread, so
 * tests idle before logging in. The first login after init uses locally stored info, and later
 * ones show the platform dialog.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.uc108.mobile.yxdq.MainActivity;

import org.cocos2dx.plugin.Response.MsdkCallback;
import org.cocos2dx.plugin.SDK.MSDKData;
import org.cocos2dx.plugin.SDK.SDKDelegate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
	private final List<String> userResults = new ArrayList<String>();
	private final List<String> payResults = new ArrayList<String>();
	private MainActivity activity;
	private UserSDK user;
	private IAPOnlineSDK iap;

	@Before
	public void setUp() throws Exception {
		// Reset comes before building the activity, so onCreate registers the context into clean
		// static state.
		TestState.reset();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		UserWrapper.setActionResultHandler(new UserWrapper.ActionResultHandler() {
			@Override
			public void onActionResult(InterfaceUser adapter, int ret, String msg) {
				userResults.add(ret + " " + msg);
			}
		});
		IAPWrapper.setPayResultHandler(new IAPWrapper.PayResultHandler() {
			@Override
			public void onPayResult(InterfaceIAP adapter, int ret, String msg) {
				payResults.add(ret + " " + msg);
			}
		});
		user = new UserSDK(activity);
		iap = new IAPOnlineSDK(activity);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A null id or key is left out of the table rather than stored as null.
	 */
	private void configure(String appId, String appKey) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		if (appId != null) {
			info.put("DKAppId", appId);
		}
		if (appKey != null) {
			info.put("DKAppKey", appKey);
		}
		user.configDeveloperInfo(info);
		iap.configDeveloperInfo(info);
	}

	/** A sign-in answer for openid "o", pf "pf", pf_key "k", with a token "t<type>" expiring at type * 100 for each type. */
	private static LoginRet answer(int flag, int... types) {
		LoginRet ret = new LoginRet();
		ret.flag = flag;
		ret.open_id = "o";
		ret.pf = "pf";
		ret.pf_key = "k";
		for (int type : types) {
			// Expiry is type * 100, so token type 1 expires at 100 and type 3 at 300; these are
			// the values the login URL carries.
			ret.token.add(new TokenRet(type, "t" + type, type * 100));
		}
		return ret;
	}

	/** Configures, then logs in through the first login's local info with the given answer. */
	private void loginWith(LoginRet ret) {
		configure("qqId;wxId", "qqKey;wxKey");
		idle();
		WGPlatform.setLoginRet(ret);
		user.login();
		idle();
	}

	private static Hashtable<String, String> product() {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("productPrice", "6");
		info.put("res_client_token_url", "url");
		info.put("res_client_offer_id", "offer");
		return info;
	}

	@Test
	public void bothPluginsShareOneDelegateAndDebugModeLogsAndToasts() {
		// Both constructors end up with the same delegate instance.
		assertSame(user.plugin, iap.plugin);
		assertTrue(user.plugin instanceof SDKDelegate);
		assertEquals("2.3.9", user.getSDKVersion());
		assertEquals("1.0.0", iap.getPluginVersion());

		// Toasts stay hidden until debug mode is on; turning it on through iap enables them for
		// every caller of CommonUtils.
		CommonUtils.showToast(activity, "quiet");
		assertNull(ShadowToast.getLatestToast());
		iap.setDebugMode(true);
		CommonUtils.showToast(activity, "shown");
		assertEquals("shown", ShadowToast.getTextOfLatestToast());
		CommonUtils.LogD("logged");
		assertEquals("logged", ShadowLog.getLogsForTag("[sdk channel msdk]").get(ShadowLog.getLogsForTag("[sdk channel msdk]").size() - 1).msg);
	}

	@Test
	public void configureInitsOnceOnTheMainThread() {
		user.setDebugMode(true);
		configure("qqId;wxId", "qqKey;wxKey");
		// Init is posted, not run, so nothing reaches the pay API until the looper idles.
		assertNull(APMidasPayAPI.env);
		idle();
		assertEquals("test", APMidasPayAPI.env);
		// A second configure is ignored, and the first app id stays.
		configure("other;other", "other;other");
		idle();
		assertEquals("qqId;wxId", user.version.getAppid());
		// No sign-in answer is set after reset, so the first login fails.
		user.login();
		idle();
		assertEquals("[1 login failed]", userResults.toString());
	}

	@Test
	public void configureWithAMissingKeyBlanksBothAndInitFails() {
		// A missing key blanks both values and init fails; login then reports nothing at all.
		configure("qqId;wxId", null);
		idle();
		assertEquals("", user.version.getAppid());
		assertEquals("", user.version.getAppkey());
		user.login();
		idle();
		assertTrue(userResults.isEmpty());
	}

	@Test
	public void firstLoginUsesLocalInfoLaterOnesTheDialog() {
		configure("qqId;wxId", "qqKey;wxKey");
		idle();
		user.login();
		idle();
		assertEquals("[1 login failed]", userResults.toString());

		LoginRet qq = answer(0, 1, 2);
		WGPlatform.setLoginRet(qq);
		// The second login shows the dialog; a third login while it is open reuses the same
		// dialog.
		user.login();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		user.login();
		idle();
		assertSame(dialog, ShadowDialog.getLatestDialog());
		// The QQ button closes the dialog and tags the answer as QQ; token type 1 becomes the
		// session id and type 2 the pay token.
		dialog.findViewById(com.tencent.tmgp.yxdq.R.id.qq_button).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(EPlatform.ePlatform_QQ, qq.platform);
		assertEquals("0 login success", userResults.get(1));
		assertTrue(user.isLogined());
		assertEquals("t1", user.getSessionID());
		assertEquals("t2", MSDKData.gettheOnly().getpaytoken());

		user.switchUser();
		idle();
		dialog = ShadowDialog.getLatestDialog();
		// Closing without choosing a platform adds no result.
		dialog.findViewById(com.tencent.tmgp.yxdq.R.id.close_button).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, userResults.size());

		LoginRet wx = answer(0, 3, 5);
		WGPlatform.setLoginRet(wx);
		user.switchUser();
		idle();
		// On WeChat, type 3 becomes the session id and type 5 the refresh token.
		ShadowDialog.getLatestDialog().findViewById(com.tencent.tmgp.yxdq.R.id.wx_button).performClick();
		assertEquals(EPlatform.ePlatform_Weixin, wx.platform);
		assertEquals("t3", user.getSessionID());
		assertEquals("t5", MSDKData.gettheOnly().getwxrefreshtoken());

		// When the user is already logged in, the result arrives at once, without idling.
		user.login();
		assertEquals("0 User logined", userResults.get(userResults.size() - 1));
	}

	@Test
	public void signInFlagsMapToResults() {
		MsdkCallback callback = new MsdkCallback(activity, user.plugin);
		// Pairs of sign-in flag and expected result code. Two flags both map to 1, and no flag
		// leaves the user logged in.
		int[][] flagToResult = { { 2004, 1 }, { -2, 1 }, { 2002, 3 }, { 2000, 7 }, { 2001, 6 }, { 1005, 8 } };
		for (int[] pair : flagToResult) {
			callback.OnLoginNotify(answer(pair[0]));
			assertEquals(pair[1] + "", userResults.get(userResults.size() - 1).split(" ")[0]);
		}
		assertFalse(user.isLogined());
	}

	@Test
	public void noNetworkFailsLoginAndPayAtOnce() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline; both calls fail synchronously, with no idle needed.
		shadowOf(cm).setActiveNetworkInfo(null);
		user.login();
		iap.payForProduct(product());
		assertEquals("[1 network unreachable]", userResults.toString());
		assertEquals("[1 网络不可用]", payResults.toString());
	}

	@Test
	public void switchUserLogsInAndSessionDataComesFromThePlugin() {
		configure("qqId;wxId", "qqKey;wxKey");
		idle();
		user.switchUser();
		idle();
		assertEquals("[1 login failed]", userResults.toString());

		// Logout does not clear these values; the getters read them from the shared plugin.
		user.plugin.setUserId("uin");
		user.plugin.setUserName("nick");
		user.plugin.setSessionId("session");
		user.logout();
		assertEquals("uin", user.getLoginUin());
		assertEquals("nick", user.getLoginNickName());
		assertEquals("session", user.getSessionID());
	}

	@Test
	public void payWithoutInfoOrLoginFails() {
		// A null product table fails before any login check.
		iap.payForProduct(null);
		assertEquals("[1 商品信息错误]", payResults.toString());

		configure("qqId;wxId", "qqKey;wxKey");
		idle();
		iap.payForProduct(product());
		idle();
		// With a valid product but no login, pay fails with the second result and also starts a
		// login, which fails.
		assertEquals("1 未登录", payResults.get(1));
		assertEquals("[1 login failed]", userResults.toString());
	}

	@Test
	public void payAfterQqLoginSendsThePayToken() {
		loginWith(answer(0, 1, 2));
		iap.payForProduct(product());
		idle();
		// The stub's default code of -1 reports pay failed. The request carries QQ's pay token t2
		// as openKey, with the openid/kp_actoken session pair and zone 1.
		APMidasGoodsRequest request = APMidasPayAPI.request;
		assertEquals(1, request.tokenType);
		assertEquals("url", request.goodsTokenUrl);
		assertEquals("offer", request.offerId);
		assertEquals("o", request.openId);
		assertEquals("t2", request.openKey);
		assertEquals("openid", request.sessionId);
		assertEquals("kp_actoken", request.sessionType);
		assertEquals("1", request.zoneId);
		assertEquals("pf", request.pf);
		assertEquals("k", request.pfKey);
		assertEquals("1", request.saveValue);
		assertEquals("[1 pay failed]", payResults.toString());
	}

	@Test
	public void payAfterWeChatLoginSendsTheAccessTokenAndAnswersComeBack() {
		loginWith(answer(0, 3, 5));
		// Code 0 reports pay success and code 2 reports pay cancel. For WeChat, the access token
		// t3 becomes openKey, with the hy_gameid/wc_actoken pair.
		APMidasPayAPI.setResultCode(0);
		iap.payForProduct(product());
		idle();
		assertEquals("t3", APMidasPayAPI.request.openKey);
		assertEquals("hy_gameid", APMidasPayAPI.request.sessionId);
		assertEquals("wc_actoken", APMidasPayAPI.request.sessionType);
		APMidasPayAPI.setResultCode(2);
		iap.payForProduct(product());
		idle();
		assertEquals("[0 pay success, 2 pay cancel]", payResults.toString());

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("orderId", "7");
		// The map is turned into JSON with retMsg added; wxnotinstall reports 1 pay error.
		user.plugin.onPayCallbackWithCode(IPlugin.CallbackCode.success, map);
		assertEquals("0 {\"orderId\":\"7\",\"retMsg\":\"pay success\"}", payResults.get(2));
		user.plugin.onPayCallbackWithCode(IPlugin.CallbackCode.wxnotinstall);
		assertEquals("1 pay error", payResults.get(3));
	}

	@Test
	public void payServiceAskingForLoginStartsOne() {
		// With only a type 2 token, the request reaches the stub without an openId, so the stub
		// asks for a login and the dialog appears instead of a result.
		loginWith(answer(0, 2));
		assertTrue(user.isLogined());
		iap.payForProduct(product());
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(payResults.isEmpty());
	}

	@Test
	public void extraUrlsFollowTheLoginType() {
		loginWith(answer(0, 1, 2));
		IPlugin plugin = PluginFactory.getPlugin();
		// For QQ: expires is 100 from token type 1, the refresh token is empty, ut=1, and
		// partner_app_id is the part of DKAppId before the semicolon.
		assertEquals("&openid=o&expires=100&refreshtoken=&ut=1", plugin.getLoginExtraUrl());
		assertEquals("&third_access_token=t1&third_pay_token=t2&third_pf=pf&third_pf_key=k&partner_app_id=qqId", plugin.getPayExtraUrl());

		WGPlatform.setLoginRet(answer(0, 3, 5));
		user.switchUser();
		idle();
		ShadowDialog.getLatestDialog().findViewById(com.tencent.tmgp.yxdq.R.id.wx_button).performClick();
		// For WeChat: expires is 300 from type 3, the refresh token is t5, ut=11, there is no pay
		// token, and the app id is the part after the semicolon.
		assertEquals("&openid=o&expires=300&refreshtoken=t5&ut=11", plugin.getLoginExtraUrl());
		assertEquals("&third_access_token=t3&third_pay_token=&third_pf=pf&third_pf_key=k&partner_app_id=wxId", plugin.getPayExtraUrl());
	}

	@Test
	public void amountsFrom1To99999Pass() {
		assertTrue(CommonUtils.checkAmount(activity, "6"));
		assertTrue(CommonUtils.checkProductInfo(activity, product()));
		assertTrue(payResults.isEmpty());
		// Empty, zero, six digits, negative, non-numeric and null all fail, and each failure also
		// reports a pay result.
		String[] bad = { "", "0", "123456", "-1", "abc", null };
		for (String amount : bad) {
			assertFalse(amount, CommonUtils.checkAmount(activity, amount));
		}
		assertEquals(bad.length, payResults.size());
		assertEquals("1 支付金额数量错误", payResults.get(0));
	}

	@Test
	public void wakeupOnlyLogs() {
		WakeupRet ret = new WakeupRet();
		ret.flag = 0;
		// A wakeup with flag 0 neither reports a result nor logs the user in.
		new MsdkCallback(activity, user.plugin).OnWakeupNotify(ret);
		assertTrue(userResults.isEmpty());
		assertFalse(user.isLogined());
	}
}
