/*
 * Base for the game's main activity. It connects the plugin layer to the engine activity, passes
 * each lifecycle event to PluginFactory's plugin activity, and asks for confirmation before Back
 * leaves the game. onCreate registers the context and the exit handler first because the exit path
 * depends on them: the dialog's OK sends the exit code through PluginFactory.handleCocos2dx, and
 * the handler installed here answers that code with finish(). Subclasses supply the texts and
 * names.
 */
package com.uc108.mobile.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugin.Cocos2dxSimpleHandler;
import org.cocos2dx.plugin.IPlugin;
import org.cocos2dx.plugin.PluginFactory;
import org.cocos2dx.plugin.PluginWrapper;

/**
 * The game's start: joins the plugin layer, hands the lifecycle to the SDK activity and asks
 * before exiting. Subclasses give the game's names and exit texts.
 */
public abstract class CommonActivity extends Cocos2dxActivity
{
	/**
	 * Each onCreate overwrites this, so it holds the most recently created instance; nothing here
	 * ever clears it.
	 */
	protected static CommonActivity s_Instance = null;

	public abstract String getSaveFileName();

	public abstract String getExitTip();

	public abstract String getExitOk();

	public abstract String getExitCancel();

	public abstract String getSharedName();

	public abstract void notifyWhenSignup();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The context and the handler are set before super.onCreate, so both are in place for
		// anything the engine's own start-up runs.
		s_Instance = this;
		PluginWrapper.setContext(this);
		PluginFactory.setCocos2dxHandler(new Cocos2dxSimpleHandler()
		{
			@Override
			public void handleMessage(Cocos2dxSimpleHandlerCode code)
			{
				// Any other code is ignored.
				if (code == Cocos2dxSimpleHandlerCode.exit)
				{
					finish();
				}
			}
		});
		super.onCreate(savedInstanceState);
		PluginFactory.getPluginActivity().onCreate();
	}

	/**
	 * A plugin that has its own exit screen gets the exit; otherwise a dialog asks first.
	 */
	@Override
	public void onBackPressed()
	{
		IPlugin plugin = PluginFactory.getPlugin();
		// When no plugin is initialised, or the plugin has no exit screen of its own, Back falls
		// through to the dialog; the return value of waitingForExit is not checked.
		if (plugin != null && plugin.supportExit())
		{
			plugin.waitingForExit(this);
			return;
		}
		// Cancel has a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this).setMessage(getExitTip())
				.setPositiveButton(getExitOk(), new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						PluginFactory.handleCocos2dx(Cocos2dxSimpleHandler.Cocos2dxSimpleHandlerCode.exit);
					}
				})
				.setNegativeButton(getExitCancel(), null).show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		PluginFactory.getPluginActivity().onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		PluginFactory.getPluginActivity().onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		PluginFactory.getPluginActivity().onStop();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		PluginFactory.getPluginActivity().onRestart();
	}

	@Override
	protected void onDestroy()
	{
		// Unlike the other callbacks, the plugin activity gets onDestroy before the superclass
		// does, while this activity is still intact.
		PluginFactory.getPluginActivity().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		PluginFactory.getPluginActivity().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		PluginFactory.getPluginActivity().onActivityResult(requestCode, resultCode, data);
	}
}
