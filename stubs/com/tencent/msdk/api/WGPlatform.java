// Stand-in for the sign-in service (not available here). It keeps the observer and answers every
// login through OnLoginNotify: flag -2 (nobody signed in) unless a test has set the answer with
// setLoginRet. The other calls do nothing.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.consts.EPlatform;

public class WGPlatform {
	private static WGPlatformObserver observer;
	private static LoginRet loginRet;

	/** For tests: the answer to the next logins; null gives back "nobody signed in". */
	public static void setLoginRet(LoginRet ret) {
		loginRet = ret;
	}

	public static void WGSetObserver(WGPlatformObserver o) {
		observer = o;
	}

	public static void WGLogin(EPlatform platform) {
		answer(platform);
	}

	public static void WGLoginWithLocalInfo() {
		answer(null);
	}

	private static void answer(EPlatform platform) {
		if (observer == null) {
			return;
		}
		LoginRet ret = loginRet;
		if (ret == null) {
			ret = new LoginRet();
			ret.flag = -2;
			ret.desc = "nobody signed in";
		}
		ret.platform = platform;
		// The observer is told during the login call itself, unlike MSDK, which answers later once
		// the sign-in app hands control back.
		observer.OnLoginNotify(ret);
	}

	public static void Initialized(Activity activity, MsdkBaseInfo baseInfo) {
	}

	public static void WGSetPermission(int permission) {
	}

	public static boolean wakeUpFromHall(Intent intent) {
		return false;
	}

	public static void handleCallback(Intent intent) {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onRestart() {
	}

	public static void onDestory(Activity activity) {
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
