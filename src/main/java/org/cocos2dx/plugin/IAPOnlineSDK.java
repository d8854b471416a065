/*
 * Concrete IAP adapter whose init registers SDKDelegate with PluginFactory before the base
 * constructor fetches the plugin.
 */
package org.cocos2dx.plugin;

import android.content.Context;

import org.cocos2dx.plugin.SDK.SDKDelegate;

public class IAPOnlineSDK extends IAPOnlineSDKBase {

	public IAPOnlineSDK(Context context) {
		super(context);
	}

	@Override
	public void init() {
		PluginFactory.initPlugin(SDKDelegate.class);
	}
	
}
