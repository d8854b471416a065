/*
 * Adapts InterfaceIAP calls to the plugin held by PluginFactory. It forwards configuration and
 * payment requests and reads version data from the plugin's PluginVersion.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

abstract public class IAPOnlineSDKBase implements InterfaceIAP{
	
	PluginVersion version;
	IPlugin plugin;
	Context context;
	/**
	 * init() must run first so a subclass can register the plugin before getPlugin is called.
	 * Registering this adapter lets payResult route results back through it.
	 */
	public IAPOnlineSDKBase(Context context)
	{
		this.context = context;
		this.init();
		this.plugin = PluginFactory.getPlugin();
		this.plugin.setIAPAdapter(this);
		this.version = plugin.getVersion();
	}
	abstract public void init();
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		
		// The stored context must be an Activity, or this cast throws.
		plugin.configDeveloperInfo((Activity)context, cpInfo, version);

	}
	@Override
	public void payForProduct(Hashtable<String, String> cpInfo) {
		 plugin.payForProduct(this, context, cpInfo);
	}
	@Override
	public void setDebugMode(boolean debug) {
		version.setDebug(debug);
	}
	@Override
	public String getSDKVersion() {
		 return version.getSDKVersion();
	}
	@Override
	public String getPluginVersion() {
		return version.getPluginVersion();
	}

}
