/*
 * Concrete user SDK whose `init` registers `SDKDelegate` as the plugin class before the base
 * constructor fetches the plugin.
 */
package org.cocos2dx.plugin;

import android.content.Context;

import org.cocos2dx.plugin.SDK.SDKDelegate;

@SuppressWarnings("ALL")
public class UserSDK extends UserSDKBase {
	public UserSDK(Context context) {
		super(context);
	}

	@Override
	public void init() {
		PluginFactory.initPlugin(SDKDelegate.class);// 替换为实际的实现登陆的第三方SDK类型
	}
}
