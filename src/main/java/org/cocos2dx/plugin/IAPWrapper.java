/*
 * Static relay from payment plugins to a single game-side handler; results reported before
 * setPayResultHandler, or after the handler is set to null, are dropped.
 */
package org.cocos2dx.plugin;

/**
 * Hands payment results on to the game. Does nothing until a handler has been set.
 */
public class IAPWrapper {
	public static abstract class PayResultHandler {
		abstract public void onPayResult(InterfaceIAP adapter, int ret, String msg);
	}

	private static PayResultHandler payResultHandler = null;

	public static void setPayResultHandler(PayResultHandler handler) {
		IAPWrapper.payResultHandler = handler;
	}

	public static void onPayResult(InterfaceIAP adapter, int ret, String msg) {
		if (payResultHandler != null) {
			payResultHandler.onPayResult(adapter, ret, msg);
		}
	}
}
