/*
 * Adapts `InterfaceUser` calls to the factory's plugin. The constructor calls `init`, then fetches
 * the plugin, registers itself as the plugin's user adapter and caches the plugin's
 * `PluginVersion`. Login, session and user calls go to the plugin; debug and version calls go to
 * the cached version object.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

@SuppressWarnings("ALL")
public abstract class UserSDKBase implements InterfaceUser {
	
	IPlugin plugin;
	PluginVersion version;

	Context context;
	public UserSDKBase(Context context){
		this.context = context;
		// Runs before subclass field initializers and must call `PluginFactory.initPlugin`;
		// otherwise `getPlugin` returns null and `setUserAdapter` throws `NullPointerException`.
		init();
		plugin = PluginFactory.getPlugin();
		plugin.setUserAdapter(this);
		version=plugin.getVersion();
	}
	
	public abstract void init();

//User sdk
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		
		// The context must be an `Activity`, or this cast throws `ClassCastException`.
		plugin.configDeveloperInfo( (Activity)context, cpInfo, version);
	}
	
	@Override
	public void login() {
		
		plugin.login(context);
	}
	@Override
	public void logout() {
		
		plugin.logout();
	}
	@Override
	public void switchUser() {
		
		CommonUtils.LogD("switchUser");
		plugin.switchUser(context);
	}
	
	@Override
	public boolean isLogined() {
		
		return plugin.isLogined();
	}
	@Override
	public String getSessionID() {
		
		return plugin.getSessionID();
	}
	
	@Override
	public void setDebugMode(boolean debug) {
		// Read from the version cached at construction, not asked of the plugin again.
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
	
	@Override
	public String getLoginUin()
	{
		return plugin.getLoginUin();
	}
	
	@Override
	public String getLoginNickName()
	{
		return plugin.getLoginNickName();
	}

}
