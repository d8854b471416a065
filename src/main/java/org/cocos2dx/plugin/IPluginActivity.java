/*
 * Wraps an Activity given at construction and declares callbacks that mirror the Activity
 * lifecycle, plus new-intent and activity-result events, for subclasses to implement and forward
 * to.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;

public abstract class IPluginActivity {
	Activity context = null;

	public IPluginActivity(Activity context)
	{
		this.context = context;
	}
	
	public Activity getContext()
	{
		return this.context;
	}
	
	public abstract void onCreate();
	public abstract void onDestroy();
	public abstract void onPause();
	public abstract void onResume();
	public abstract void onStop();
	public abstract void onRestart();
	public abstract void onNewIntent(Intent intent);
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
