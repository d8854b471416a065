/*
 * Connects the plugin layer to MSDK login and Midas payment. initSDK configures both once per
 * process from the version's appid and appkey strings and registers MsdkCallback as the MSDK
 * observer. sdkLogin first tries the saved login and shows LoginDialog on later calls. addPayment
 * builds a Midas goods request from MSDKData and the login type recorded by MsdkCallback. The two
 * Extra URL methods build query fragments from the same data. The static fields are shared by
 * every instance.
 */
package org.cocos2dx.plugin.SDK;

import android.app.Activity;
import android.util.Log;

import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.WGPlatform;

import java.util.Hashtable;

import org.cocos2dx.plugin.IPlugin;
import org.cocos2dx.plugin.InjectPlugin;
import org.cocos2dx.plugin.Response.MidasCallBack;
import org.cocos2dx.plugin.Response.MsdkCallback;

@InjectPlugin(sdkName = "msdk", sdkVersion = "2.3.9", pluginVersion = "1.0.0")
public class SDKDelegate extends IPlugin
{
	/**
	 * Filled by initSDK from the first and second appid entries and read by getPayExtraUrl; null
	 * before a successful split.
	 */
	private static String qqappid;
	private static String wxappid;
	private static boolean isinited=false;
	/**
	 * Static, so only the first sdkLogin in the process tries the saved login.
	 */
	private static boolean isfirstlogin=true;
	@Override
	public synchronized void initSDK(final Activity context)
	{
		Log.d("4gg","start init");
		// Sets up once per process. isinited is set only when setup completes, so a failed init can
		// be tried again.
		if (!isinited)
		{
			try
			{
				MsdkBaseInfo baseInfo = new MsdkBaseInfo();
				String appids=getVersion().getAppid();
    	        String appKeys=getVersion().getAppkey();
    	        // Both strings hold the QQ value, then the WeChat value, separated by ';', so
    	        // "q;w" gives appid[0]="q" and appid[1]="w"; fewer than two entries throws, the
    	        // catch below logs it and isinited stays false.
    	        String[] appid=appids.split(";");
    	        String[] appkey=appKeys.split(";");
    	        baseInfo.qqAppId = appid[0];
    	        SDKDelegate.qqappid=appid[0];
    	        baseInfo.qqAppKey = appkey[0];
    	        Log.d("4gg","qqappid"+qqappid);
    	        baseInfo.wxAppId = appid[1];
    	        SDKDelegate.wxappid=appid[1];
    	        Log.d("4gg","wxappid"+wxappid);
    	        baseInfo.wxAppKey =  appkey[1];
    	        
				Log.d("4gg", "LoginPlatform is not Hall");
	            // The Midas offer id is the QQ appid.
	            baseInfo.offerId = appid[0];
				WGPlatform.Initialized(context, baseInfo);
				// 需要得到的权限
                int mPermission = 16777215;
                WGPlatform.WGSetPermission(mPermission);           //设置权限
				WGPlatform.WGSetObserver(new MsdkCallback(context,this));
				// Both branches hand the launch intent to handleCallback; only the log line
				// differs.
				if (WGPlatform.wakeUpFromHall(context.getIntent())) 
				{
					Log.d("4gg", "LoginPlatform is Hall");
					WGPlatform.handleCallback(context.getIntent());
				} 
				else 
				{
					Log.d("4gg", "LoginPlatform is not Hall");
					WGPlatform.handleCallback(context.getIntent());
				}
				APMidasPayAPI.init(context);
                
				    // Debug builds point Midas at its test environment with logging on.
				    if(this.getVersion().isDebug())
				    {
				    	Log.i("phenix", "is in test mode");
                        APMidasPayAPI.setEnv("test");
                        APMidasPayAPI.setLogEnable(true);
				    }
				    else
				    {
				    	Log.i("phenix", "is in release mode");
				    }
				isinited = true;
				Log.d("4gg","init successful");
			}
	        catch (java.lang.Exception ex)
	        {
	        	Log.e("4gg", "init failed",ex);
	        }
		}
	}

	@Override
	public void addPayment(final Activity context,
			final Hashtable<String, String> data)
	{
		Log.d("4gg", "msdk addpayment"+data.toString());
		try
		{
		    APMidasGoodsRequest request = new APMidasGoodsRequest();
		                    
		    request.tokenType = 1;
		    
		    // Hashtable.get returns null for a key missing from data, leaving that request field
		    // null.
		    request.goodsTokenUrl=data.get("res_client_token_url");
		    request.offerId=data.get("res_client_offer_id");
		    // QQ pays with the pay token and WeChat with the access token. Any other type
		    // leaves openId, openKey and the session fields unset.
		    if(MsdkCallback.getlogintype()==MsdkCallback.LoginType_QQ)
		    {
		       request.openId=MSDKData.gettheOnly().getopenid();
		       request.openKey =MSDKData.gettheOnly().getpaytoken();
		       request.sessionId = "openid";
		       request.sessionType = "kp_actoken";
		    }
		    else if(MsdkCallback.getlogintype()==MsdkCallback.LoginType_WeiXin)
		    {
		       request.openId=MSDKData.gettheOnly().getopenid();
		       request.openKey = MSDKData.gettheOnly().getaccesstoken();
		       request.sessionId = "hy_gameid";
		       request.sessionType = "wc_actoken";
		    }
		    
		    // The zone and save value are fixed at "1" for every payment.
		    request.zoneId = "1";
		    request.pf=MSDKData.gettheOnly().getpf();
		    request.pfKey=MSDKData.gettheOnly().getpf_key();
		    request.saveValue = "1";
		    APMidasPayAPI.launchPay(context, request,new MidasCallBack(this,context));
		}
		catch(Exception ex)
		{
			Log.e("4gg", "create payorder failed",ex);
			// Only failures while building or launching the request are reported here; results of
			// a launched payment go through MidasCallBack.
			this.onPayCallbackWithCode(CallbackCode.failed);
		}
	}

	/**
	 * Exit is left to the game: no waiting, no SDK exit support and nothing to release on destroy.
	 */
	@Override
	public boolean waitingForExit(Activity context)
	{
		return false;
	}

	@Override
	public void onDestory()
	{
	}
	@Override
	public boolean supportExit()
	{
		return false;
	}

	@Override
	public void sdkLogin(final Activity context)
	{
		Log.d("4gg", "sdkLogin,"+context);
		// The flag is cleared whether or not the saved login succeeds, so every later call opens
		// the chooser dialog.
		if(isfirstlogin)
		{
			Log.d("4gg", "loginwithlocalinfo");
			WGPlatform.WGLoginWithLocalInfo();
			isfirstlogin=false;
		}
		else
		{
			new LoginDialog(context);
		}
	}
	
	@Override
	public String getPayExtraUrl()
	{
		String appid="";
		// A login type other than QQ or WeChat leaves appid "", so the fragment ends with
		// "&partner_app_id=".
		if(MsdkCallback.getlogintype()==MsdkCallback.LoginType_QQ)
		{
			appid=qqappid;
		}
		else if(MsdkCallback.getlogintype()==MsdkCallback.LoginType_WeiXin)
		{
			appid=wxappid;
		}
		return MSDKData.gettheOnly().getpayextrainfo()+"&partner_app_id="+appid;
	}
	@Override
	public String getLoginExtraUrl()
	{
		// With openid "o", expiry 7200 and no refresh token this yields
		// "&openid=o&expires=7200&refreshtoken=&ut=" followed by the login type.
		return "&openid="+MSDKData.gettheOnly().getopenid()+"&expires="+MSDKData.gettheOnly().getaccesstokenexpire()+"&refreshtoken="+MSDKData.gettheOnly().getwxrefreshtoken()+"&ut="+MsdkCallback.getlogintype();
	}
}
