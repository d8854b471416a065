/*
 * A lazily built singleton IPluginActivity with no context; every lifecycle override is empty, so
 * passing events to it does nothing.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

/**
 * The IPluginActivity used when no SDK activity can be built: it ignores every lifecycle call.
 */
public class DefaultPluginActivity extends IPluginActivity {
	private static DefaultPluginActivity instance = null;

	private DefaultPluginActivity() {
		super(null);
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized DefaultPluginActivity getInstance() {
		if (instance == null) {
			instance = new DefaultPluginActivity();
		}
		return instance;
	}

	@Override
	public void onCreate() {
	}
	@Override
	public void onDestroy() {
	}
	@Override
	public void onPause() {
	}
	@Override
	public void onResume() {
	}
	@Override
	public void onStop() {
	}
	@Override
	public void onRestart() {
	}
	@Override
	public void onNewIntent(Intent intent) {
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
