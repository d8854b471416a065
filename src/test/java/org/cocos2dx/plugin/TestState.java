/*
 * Puts the static fields that carry over between Robolectric tests back to their fresh-process
 * values, mostly by reflection because several of them are private.
 */
package org.cocos2dx.plugin;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.msdk.api.WGPlatform;

import org.cocos2dx.plugin.Response.MsdkCallback;
import org.cocos2dx.plugin.SDK.MSDKData;
import org.cocos2dx.plugin.SDK.SDKDelegate;

import java.lang.reflect.Field;

/**
 * Robolectric keeps static fields from one test to the next: this puts them back as a new process has them.
 */
public class TestState {
	public static void reset() throws Exception {
		set(PluginFactory.class, "plugin", null);
		set(PluginFactory.class, "cocos2dxHandler", null);
		set(PluginFactory.class, "pluginActivity", null);
		set(SDKDelegate.class, "isinited", false);
		set(SDKDelegate.class, "isfirstlogin", true);
		set(SDKDelegate.class, "qqappid", null);
		set(SDKDelegate.class, "wxappid", null);
		set(MsdkCallback.class, "logintype", 0);
		// The rest is reset through the classes' own setters, which also clears the result
		// handlers that tests register.
		MSDKData.clear();
		PluginWrapper.setContext(null);
		UserWrapper.setActionResultHandler(null);
		IAPWrapper.setPayResultHandler(null);
		WGPlatform.WGSetObserver(null);
		WGPlatform.setLoginRet(null);
		APMidasPayAPI.setResultCode(-1);
		APMidasPayAPI.env = null;
		APMidasPayAPI.request = null;
	}

	public static void set(Class<?> cls, String name, Object value) throws Exception {
		// Works on static fields only, since the receiver is null. A misspelled name throws
		// NoSuchFieldException, and a static final field cannot be set this way.
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
