/*
 * Calls a payment plugin must answer. Developer info and product details arrive as string tables,
 * and outcomes come back through IAPWrapper.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * What the engine calls on a payment plugin.
 */
public interface InterfaceIAP {
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void payForProduct(Hashtable<String, String> cpInfo);
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
}
