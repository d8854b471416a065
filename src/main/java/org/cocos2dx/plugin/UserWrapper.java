/*
 * Static relay from login plugins to a single game-side handler; a new handler replaces the old
 * one, and results reported while none is set are dropped.
 */
package org.cocos2dx.plugin;

/**
 * Hands login results on to the game. Does nothing until a handler has been set.
 */
public class UserWrapper {
	public static abstract class ActionResultHandler {
		abstract public void onActionResult(InterfaceUser adapter, int ret, String msg);
	}

	private static ActionResultHandler actionResultHandler = null;

	public static void setActionResultHandler(ActionResultHandler handler) {
		UserWrapper.actionResultHandler = handler;
	}

	public static void onActionResult(InterfaceUser adapter, int ret, String msg) {
		if (actionResultHandler != null) {
			actionResultHandler.onActionResult(adapter, ret, msg);
		}
	}
}
