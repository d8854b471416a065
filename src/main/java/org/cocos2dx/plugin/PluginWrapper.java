/*
 * Holds the plugins' context, which CommonActivity.onCreate sets, and queues plugin work on the
 * main thread.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds the host activity for the plugins and runs their work on the main thread.
 */
public class PluginWrapper {
	private static Context context = null;

	public static void setContext(Context context) {
		PluginWrapper.context = context;
	}

	public static Context getContext() {
		return context;
	}

	public static void runOnMainThread(Runnable r) {
		// Always posts, so r runs later even when this is called from the main thread.
		new Handler(Looper.getMainLooper()).post(r);
	}
}
