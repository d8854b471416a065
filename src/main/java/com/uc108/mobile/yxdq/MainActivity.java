/*
 * Sets up a Cocos2d-x game activity on top of CommonActivity. It supplies the shared-preferences
 * name, the saved APK file name, the exit dialog strings and a GL surface view. On each launch
 * onCreate clears a "bonus" preference flag and derives a build number from the app's versionName.
 * It sets the flag to 1 when that number is higher than the one stored on the previous launch.
 * Static helpers read and clear that flag and drive the vibrator through the inherited s_Instance,
 * which must be non-null before they run.
 */
package com.uc108.mobile.yxdq;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.WindowManager;

import com.tencent.tmgp.yxdq.R;
import com.uc108.mobile.common.CommonActivity;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends CommonActivity
{
	private static final String	s_SharedString	= "yxdq";
	private static final String s_saveFile		= "yxdq_an.apk";
	private static String APP_ID  = "YOUR_WEIXIN_APP_ID";

	public String getWeiXinAPPId() {
		return APP_ID;
	}
	@Override
	public String getSaveFileName() {
		return s_saveFile;
	}

	@Override
    public String getExitTip() {
        return getString(R.string.exit_tip);
    }

    @Override
    public String getExitOk() {
        return getString(R.string.exit_ok);
    }

    @Override
    public String getExitCancel() {
        return getString(R.string.exit_cancel);
    }
	
    @Override
	public String getSharedName()
	{
    	return s_SharedString;
	}
	
    @Override
    public void notifyWhenSignup() {
    }

	
	static void VibrateShort()
	{
		Vibrator v = (Vibrator) s_Instance.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(200);
	}
	
	static void VibrateLong()
	{
		Vibrator v = (Vibrator) s_Instance.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(500);
	}
	
	/**
	 * Pattern timings alternate off and on in milliseconds: wait 50, vibrate 500, wait 50, vibrate
	 * 500.
	 */
	static void VibratePattern(int nCount)
	{
		Vibrator v = (Vibrator) s_Instance.getSystemService(Context.VIBRATOR_SERVICE);
		long aPattern[] =
		{ 50, 500, 50, 500 };
		// The second argument of Vibrator.vibrate is a repeat index, so nCount of -1 plays the
		// pattern once, while 0 to 3 loops from that index until CancelVibrate runs.
		v.vibrate(aPattern, nCount);
	}

	static void CancelVibrate()
	{
		Vibrator v = (Vibrator) s_Instance.getSystemService(Context.VIBRATOR_SERVICE);
		v.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Cleared on every launch, so a bonus only survives if the comparison below sets it again
		// in this launch.
		getSharedPreferences(getSharedName(),0).edit().putInt("bonus", 0).commit();// 设置奖励标记0
		
		String strVersionStr = "";
		// Fallback used when the package version cannot be read.
		int buildNo = 20130415;
		try
		{
			PackageManager pm = s_Instance.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(s_Instance.getPackageName(),
					0);
			strVersionStr = pi.versionName;
		}
		catch (Exception e)
		{

		}

		// versionName must have at least three dot-separated parts with a numeric third part,
		// because these steps sit outside the try; for example "1.2.35" gives buildNo 35.
		if (strVersionStr.length() > 0)
		{
			buildNo = Integer.valueOf(strVersionStr.split("\\.")[2]);
		}

		// 比较编号
		int n = getSharedPreferences(getSharedName(),0).getInt("buildno",0);
		// A stored value of 0 means no build was recorded yet (first launch), so no bonus is
		// granted.
		if (n > 0)
		{
			if (buildNo > n)
			{
				getSharedPreferences(getSharedName(),0).edit().putInt("bonus", 1).commit();// 设置奖励标记1

			}
		}

		// Written after the comparison so the next launch compares against this build.
		getSharedPreferences(getSharedName(),0).edit().putInt("buildno", buildNo).commit();// 记录编号

	}
	
	public static void SetBonusOK()
	{
		// Called once the bonus has been handed out, so IsEnableBonus returns false until a newer
		// build is installed.
		s_Instance.getSharedPreferences(s_Instance.getSharedName(),0).edit().putInt("bonus", 0).commit();// 设置奖励标记0
	}
	
	static boolean IsEnableBonus()
	{
		int n = s_Instance.getSharedPreferences(s_Instance.getSharedName(),0).getInt("bonus", 0);
		return n == 1;
	}


	@Override
	public Cocos2dxGLSurfaceView onCreateView()
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests 5/6/5 RGB bits, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

}
