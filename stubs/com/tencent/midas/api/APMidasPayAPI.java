// Stand-in for the pay service (not available here). A request without openId asks for a login;
// any other is answered unpaid (result code -1) unless a test has set the code with setResultCode.
package com.tencent.midas.api;

import android.app.Activity;

import com.tencent.midas.api.request.APMidasGoodsRequest;

public class APMidasPayAPI {
	/** The environment set last ("test" for the test environment), and the last request. */
	public static String env;
	public static APMidasGoodsRequest request;
	private static int resultCode = -1;

	/** For tests: the result code of the next answers. */
	public static void setResultCode(int code) {
		resultCode = code;
	}

	public static void init(Activity activity) {
	}

	public static void setEnv(String e) {
		env = e;
	}

	public static void setLogEnable(boolean enable) {
	}

	/**
	 * Answers at once with the set code, unlike the real launchPay, which opens a payment screen
	 * and answers later.
	 */
	public static void launchPay(Activity activity, APMidasGoodsRequest req, IAPMidasPayCallBack callBack) {
		request = req;
		if (req.openId == null) {
			callBack.MidasPayNeedLogin();
			return;
		}
		APMidasResponse response = new APMidasResponse();
		response.resultCode = resultCode;
		callBack.MidasPayCallBack(response);
	}
}
