/*
 * Calls a login plugin must answer. login, logout and switchUser return nothing, so their outcomes
 * come back through UserWrapper.onActionResult.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * What the engine calls on a login plugin.
 */
public interface InterfaceUser {
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void login();
	public void logout();
	public void switchUser();
	public boolean isLogined();
	public String getSessionID();
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
	public String getLoginUin();
	public String getLoginNickName();
}
