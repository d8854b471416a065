/*
 * Callback type that receives handler codes, with exit the only code defined.
 */
package org.cocos2dx.plugin;

public abstract class Cocos2dxSimpleHandler {
	public static enum Cocos2dxSimpleHandlerCode {
		exit,
	}
	abstract public void handleMessage(Cocos2dxSimpleHandlerCode code);
}
