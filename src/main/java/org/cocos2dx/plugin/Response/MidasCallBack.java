/*
 * Receives Midas payment results and maps each result code onto the plugin's pay callback codes.
 * When Midas reports that the user must log in, it starts the plugin's SDK login with the activity
 * given at construction.
 */
package org.cocos2dx.plugin.Response;

import android.app.Activity;
import android.util.Log;

import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;

import org.cocos2dx.plugin.IPlugin;

public class MidasCallBack implements IAPMidasPayCallBack {
	
	private IPlugin plugin;
	
	private Activity context;
	
	public MidasCallBack(IPlugin plugin, Activity context) {
		this.plugin = plugin;
		this.context = context;
	}

	@Override
	public void MidasPayCallBack(APMidasResponse response) {
		Log.d("4gg","UnipayCallBack \n\n" + "resultCode = " + response.resultCode + "\n"
				+ "payChannel = " + response.payChannel + "\n" + "payState = "
				+ response.payState + "\n" + "providerState = "
				+ response.provideState + "\n" + "saveType = "
				+ response.extendInfo);
		// Any code other than 0 or 2, for example 1, is reported as failed.
		int retcode =response.resultCode;
		// 0: paid, 2: cancelled by user
		if (retcode == 0){
			plugin.onPayCallbackWithCode(IPlugin.CallbackCode.success);
		} else if (retcode == 2){
			plugin.onPayCallbackWithCode(IPlugin.CallbackCode.cancel);
		} else {
			plugin.onPayCallbackWithCode(IPlugin.CallbackCode.failed);
		}
	}

	@Override
	public void MidasPayNeedLogin() {
		Log.d("4gg", "MidasPayNeedLogin");
		plugin.sdkLogin(context);
	}

}
