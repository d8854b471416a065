/*
 * Forwards Android activity lifecycle events to the MSDK `WGPlatform`. Each call is wrapped in
 * try/catch, so an SDK failure is logged instead of reaching the host activity. `onPause` records
 * the pause time in seconds. `onResume` compares against that time and, after more than 1800
 * seconds away, asks the SDK to log in from locally stored info. Both branches of `onNewIntent`
 * pass the intent to the SDK's callback handler.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.msdk.api.WGPlatform;

@SuppressWarnings("ALL")
public class PluginActivitySDK extends IPluginActivity
{
	/**
	 * Pause timestamp in seconds since the epoch; zero means no pause has been recorded yet, so
	 * the first `onResume` skips the re-login check.
	 */
	private long pauseTime = 0;
	public PluginActivitySDK(Activity context) {
		super(context);
	}

	@Override
	public void onCreate()
	{
		
	}
	
	@Override
    public void onResume()
    {
    	try {
			WGPlatform.onResume();
			if(pauseTime != 0)
			{
				// Dividing by 1000 keeps the units in seconds to match `pauseTime`: paused at 1000
				// and resumed at 2801 gives 1801, which exceeds 1800 and triggers the local-info
				// login, while 2800 would not.
				long timeNow = System.currentTimeMillis() / 1000;
				if(timeNow - pauseTime > 1800)//超过30分钟
				{
					WGPlatform.WGLoginWithLocalInfo();
					Log.d("4gg", "pausetime > 30mins, start auto login");
				}
			}
			Log.d("4gg", "msdk onResume");
		} catch (Exception e) {
			Log.e("4gg", "msdk onResume failed", e);
		}
    }
	
	@Override
    public void onStop()
    {
    	try {
			WGPlatform.onStop();
			Log.d("4gg", "msdk onStop");
		} catch (Exception e) {
			Log.e("4gg", "msdk onStop failed", e);
		}
    }

	@Override
    public void onPause()
    {
		try {
			WGPlatform.onPause();
			// Set only after `WGPlatform.onPause` returns; if that call throws, `pauseTime` keeps
			// its previous value.
			pauseTime = System.currentTimeMillis() / 1000;
			Log.d("4gg", "msdk onPause");
		} catch (Exception e) {
			Log.e("4gg", "msdk onPause failed", e);
		}
    }

	@Override
	public void onDestroy()
	{
		try {
			// Passes the activity held by the base class.
			WGPlatform.onDestory(this.context);
			Log.d("4gg", "msdk onDestroy");
		} catch (Exception e) {
			Log.e("4gg", "msdk onDestroy failed", e);
		}

	}
	
    @Override
    public void onNewIntent (Intent intent)
    {
    	try {
	        // Both branches hand the intent to `handleCallback`; the `wakeUpFromHall` result only
	        // selects the log line.
	        if (WGPlatform.wakeUpFromHall(intent)) {
	            Log.d("4gg", "LoginPlatform is Hall");
	            WGPlatform.handleCallback(intent);
	        } else {
	            Log.d("4gg", "LoginPlatform is not Hall");
	            WGPlatform.handleCallback(intent);
	        }
	        Log.d("4gg", "msdk onNewIntent");
		} catch (Exception e) {
			Log.e("4gg", "msdk onNewIntent failed", e);
		}
    }
    
    /***
	 * 弹出界面的回调需要在此函数进行处理
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		try {
			WGPlatform.onActivityResult(requestCode, resultCode, data);
			Log.d("4gg", "msdk onActivityResult");
		} catch (Exception e) {
			Log.e("4gg", "msdk onActivityResult failed", e);
		}
    }
    
    @Override
    public void onRestart()
    {
    	try {
			WGPlatform.onRestart();
			Log.d("4gg", "msdk onRestart");
		} catch (Exception e) {
			Log.e("4gg", "msdk onRestart failed", e);
		}
    }
}
