/*
 * Holds process-wide static singletons: the plugin, a Cocos2dx message handler and the plugin
 * activity. `getPluginActivity` builds the activity lazily by reflection and falls back to
 * `DefaultPluginActivity` on any failure. `initPlugin` creates the plugin once from a given class,
 * so it must run before `getPlugin`, which returns null until then.
 */
package org.cocos2dx.plugin;

import android.app.Activity;

import java.lang.reflect.Constructor;

@SuppressWarnings("ALL")
public class PluginFactory {
	/**
	 * Loaded by name at runtime; the class needs a public constructor taking an `Activity`.
	 */
	static final String pluginActivityClazz="org.cocos2dx.plugin.PluginActivitySDK";
	
	private static IPlugin plugin = null;

	private static Cocos2dxSimpleHandler cocos2dxHandler=null;
	private static IPluginActivity pluginActivity = null;
	
	public static Cocos2dxSimpleHandler getCocos2dxHandler() {
		return cocos2dxHandler;
	}

	public static void setCocos2dxHandler(Cocos2dxSimpleHandler cocos2dxHandler) {
		PluginFactory.cocos2dxHandler = cocos2dxHandler;
	}

	public static void handleCocos2dx(Cocos2dxSimpleHandler.Cocos2dxSimpleHandlerCode msg){
		// Messages sent before `setCocos2dxHandler` is called are dropped.
		if(cocos2dxHandler!=null){
			cocos2dxHandler.handleMessage(msg);
		}
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static IPluginActivity getPluginActivity(){
		if (pluginActivity!=null)
			return pluginActivity;
		try {
			@SuppressWarnings("unchecked")
			Class<IPluginActivity> pluginActivityCls = (Class<IPluginActivity>) Class
					.forName(pluginActivityClazz);
			Constructor<IPluginActivity> pluginActivityConstructor = pluginActivityCls
					.getConstructor(new Class[] { Activity.class });
			// The wrapper context is cast to `Activity`; if it is not one, the
			// `ClassCastException` lands in the catch and the default instance is used.
			pluginActivity = pluginActivityConstructor
					.newInstance((Activity)PluginWrapper.getContext());
		} catch (Exception e) {
			e.printStackTrace();
			pluginActivity = DefaultPluginActivity.getInstance();
		}
		return pluginActivity;
	}
	public synchronized static void initPlugin(Class<? extends IPlugin> pluginClazz) {
		// Later calls are ignored even with a different class, so the first class given wins.
		if (plugin != null)
			return;
		try {
			plugin = pluginClazz.newInstance();
		} catch (Exception e) {
			// On failure `plugin` stays null.
			e.printStackTrace();
		}
	}

	public static IPlugin getPlugin() {
		return plugin;
	}
}
