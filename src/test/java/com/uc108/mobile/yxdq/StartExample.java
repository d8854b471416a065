/*
 * A runnable walk-through rather than a check. It launches MainActivity, installs result handlers
 * that print, and builds both plugins the way the engine does. It then configures, logs in, pays
 * and presses Back, idling the main looper after each step so posted plugin work finishes before
 * the next print. It asserts nothing; the printed output is the result.
 */
package com.uc108.mobile.yxdq;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import org.cocos2dx.plugin.IAPWrapper;
import org.cocos2dx.plugin.InterfaceIAP;
import org.cocos2dx.plugin.InterfaceUser;
import org.cocos2dx.plugin.UserWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Hashtable;

/**
 * The start: launches MainActivity and plays the engine's part, printing each step's result.
 * Run with: mvn test -Dtest=StartExample [-DDKAppId=qq;wx -DDKAppKey=qqKey;wxKey]
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("launched, showing " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		UserWrapper.setActionResultHandler(new UserWrapper.ActionResultHandler() {
			@Override
			public void onActionResult(InterfaceUser adapter, int ret, String msg) {
				System.out.println("user result: " + ret + " " + msg);
			}
		});
		IAPWrapper.setPayResultHandler(new IAPWrapper.PayResultHandler() {
			@Override
			public void onPayResult(InterfaceIAP adapter, int ret, String msg) {
				System.out.println("pay result: " + ret + " " + msg);
			}
		});
		// The engine's plugin system builds its plugins by class name with the activity.
		InterfaceUser user = (InterfaceUser) Class.forName("org.cocos2dx.plugin.UserSDK")
				.getConstructor(Context.class).newInstance(activity);
		InterfaceIAP iap = (InterfaceIAP) Class.forName("org.cocos2dx.plugin.IAPOnlineSDK")
				.getConstructor(Context.class).newInstance(activity);
		System.out.println("loaded: sdk " + user.getSDKVersion() + ", plugin " + iap.getPluginVersion());

		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		// System properties override the sample pair; the part before the semicolon is used for QQ
		// and the part after for WeChat, as PluginsTest shows.
		devInfo.put("DKAppId", System.getProperty("DKAppId", "qqId;wxId"));
		devInfo.put("DKAppKey", System.getProperty("DKAppKey", "qqKey;wxKey"));
		user.configDeveloperInfo(devInfo);
		iap.configDeveloperInfo(devInfo);
		idle();
		System.out.println("configured with " + devInfo);

		System.out.println("login:");
		// The first login works from locally stored info; later ones show the sign-in dialog,
		// which the pay step relies on.
		user.login();
		idle();
		System.out.println("logged in: " + user.isLogined());

		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("productPrice", "6");
		product.put("res_client_token_url", "token-url");
		product.put("res_client_offer_id", "offer");
		System.out.println("pay for " + product + ":");
		// The user is not logged in yet, so the pay reports a failure and starts a login, this
		// time through the dialog.
		iap.payForProduct(product);
		idle();
		System.out.println("login dialog shown: " + (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		// Dismissed so that the exit prompt becomes the latest dialog.
		ShadowDialog.getLatestDialog().dismiss();

		System.out.println("press Back:");
		activity.onBackPressed();
		// getLatestDialog returns a Dialog; the exit prompt is an AlertDialog.
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("exit dialog: " + shadowOf(exit).getMessage());
		// OK sends the exit code, whose handler finishes the activity once the looper runs.
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		System.out.println("OK pressed, finishing: " + activity.isFinishing());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
