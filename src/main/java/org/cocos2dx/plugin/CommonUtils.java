/*
 * Holds logging, toast, network and payment-amount helpers for the plugin layer. Debug output
 * depends on the PluginVersion of the plugin held by PluginFactory, so that plugin and its version
 * must exist before any helper logs. Amount checks report each rejection to the IAP adapter
 * through IAPWrapper.onPayResult with code 1.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.util.Hashtable;

public class CommonUtils {
	public static void LogD(String msg) {
		if (PluginFactory.getPlugin().getVersion().isDebug()) {
			Log.d(PluginFactory.getPlugin().getVersion().LOG_TAG(), msg);
		}
	}

	public static void LogE(String msg, Exception e) {
		if (PluginFactory.getPlugin().getVersion().isDebug()) {
			Log.e(PluginFactory.getPlugin().getVersion().LOG_TAG(), msg, e);
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Outside debug mode this falls through to LogD, which also logs only in debug mode, so
	 * nothing is shown.
	 */
	public static void showToast(Context ctx, String tip) {
		if (PluginFactory.getPlugin().getVersion().isDebug()) {
			Toast.makeText(ctx, tip, Toast.LENGTH_SHORT).show();
		} else {
			LogD(tip);
		}
	}

	/**
	 * Returns false both when there is no active network and when the lookup throws.
	 */
	public static boolean networkReachable(Context ctx) {
		boolean bRet = false;
		try {
			ConnectivityManager conn = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			if (netInfo == null) {
				bRet = false;
			} else {
				bRet = netInfo.isAvailable();
			}
		} catch (Exception e) {
			LogE("Fail to check network status", e);
		}
		LogD("NetWork reachable : " + bRet);
		return bRet;
	}

	/**
	 * An empty string counts as numeric, and a leading minus sign makes any negative value
	 * non-numeric.
	 */
	static public boolean isNumeric(String str) {

		for (int i = 0; i < str.length(); i++) {
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Traces: "100000" has six digits and is rejected, "0" is rejected as zero, and "" passes
	 * isNumeric but makes Integer.valueOf throw, which lands in the catch.
	 */
	static public boolean checkAmount(final Activity context, String strAmount) {
		if (strAmount == null || !isNumeric(strAmount)) {
			showToast(context, "请输入正确金额");
			strAmount = null;
		} else {
			try {
				// Capping at five digits keeps the value at 99999 or less, well within int range
				// for the parse below.
				if (strAmount.length() > 5) {
					
					showToast(context, "单次最大支付金额为99999元");
					strAmount = null;
					
				} else {
					int amount = Integer.valueOf(strAmount);
					if (amount == 0) {
						showToast(context, "错误订单（为非定额订单）");
						strAmount = null;

					} else if (amount < 0) {
						showToast(context, "错误订单（负）");
						strAmount = null;

					}
				}
			} catch (Exception e) {
				showToast(context, "金额数量信息错误");
				LogD("pay amount info error");
				strAmount = null;
			}
		}
		// Every rejection path nulls strAmount, so exactly one failure result is sent per rejected
		// call.
		if (null == strAmount) {
			IAPWrapper.onPayResult(PluginFactory.getPlugin().getIAPAdapter(),
					1, "支付金额数量错误");
		}
		return strAmount != null;

	}

	/**
	 * Only productPrice decides the result; the other lookups do not affect it.
	 */
	static public boolean checkProductInfo(Activity context,
			Hashtable<String, String> info) {
		String strAmount = info.get("productPrice");
		String orderNo = info.get("SDKOrderNo");
		String strUserBalance = info.get("SDKUserBalance");
		String sdkNickName = info.get("SDKUserName");
		String sdkUserId = info.get("SDKUserID");
		return checkAmount(context, strAmount);
	}

}
