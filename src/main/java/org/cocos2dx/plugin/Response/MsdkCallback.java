/*
 * Receives MSDK platform notifications. On a successful login it clears `MSDKData`, stores the
 * open id and pf values, and saves each token by its type while recording the login type. It then
 * gives the access token to the plugin as session id, marks the plugin logged in and reports
 * success. Other login flags map to failure codes. Wake-up notifications are only logged, and
 * relation notifications are ignored. `mainActivity` and `logintype` are static and shared by
 * every instance.
 */
package org.cocos2dx.plugin.Response;

import android.app.Activity;
import android.util.Log;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.remote.api.RelationRet;

import org.cocos2dx.plugin.IPlugin;
import org.cocos2dx.plugin.SDK.MSDKData;

public class MsdkCallback implements WGPlatformObserver{

	/**
	 * Static and overwritten by each constructor, so it holds the activity passed most recently.
	 */
	public static Activity mainActivity;

	private IPlugin plugin;
	
	public MsdkCallback(Activity context, IPlugin plugin){
		mainActivity = context;
		this.plugin = plugin ;
	}
	public static final int LoginType_QQ = 1;
	public static final int LoginType_WeiXin = 11;
	/**
	 * Stays 0 until a successful login carries token type 1 or 3, and is not reset by a later
	 * success that carries neither.
	 */
	private static int logintype = 0;  
	@Override
    public void OnLoginNotify(LoginRet ret) {
        Log.d("4gg","OnLoginNotifycalled");
        Log.d("4gg","ret.flag" + ret.flag);
        Log.d("4gg",ret.desc);
        switch(ret.flag)
        {
            case 0:{
            	// Runs before any setter below, so whatever `clear()` resets is refilled only from
            	// this login's data.
            	MSDKData.clear();
            	Log.d("4gg","login success");
                MSDKData.gettheOnly().setbasicinfo(ret.open_id, ret.pf, ret.pf_key);
                // Tokens are handled in list order: a repeated type overwrites the earlier one
                // through the same setter, and with both types 1 and 3 the later one decides
                // `logintype`.
                for (TokenRet tr : ret.token) {
                	Log.d("4gg","tr.type = " + tr.type);
                    // token types: 1 QQ access, 2 pay, 3 WeChat access, 5 WeChat refresh
                    switch (tr.type) {
                        case 1:
                        {
                            logintype = LoginType_QQ;
                            MSDKData.gettheOnly().setlogininfo(tr.value, tr.expiration);
                            break;
                        }
                        case 2:
                        {
                            MSDKData.gettheOnly().setpayinfo(tr.value, tr.expiration);
                            break;
                        }
                        case 3:
                        {
                            logintype = LoginType_WeiXin;
                            MSDKData.gettheOnly().setlogininfo(tr.value, tr.expiration);
                            break;
                        }
                        case 5:
                        {
                            MSDKData.gettheOnly().setrefreshinfo(tr.value, tr.expiration);
                            break;
                        }
                        default:
                        {
                            break;
                        }	
                    }
                }
                // Read after the loop so that every token of this login is stored first.
                plugin.setSessionId(MSDKData.gettheOnly().getaccesstoken());
				plugin.setLogined(true);
                plugin.onLoginCallbackWithCode(IPlugin.CallbackCode.success);
                break;
            }
            // Flags 2004 and -2 both map to failed, 2002 maps to cancel, and any unlisted flag
            // maps to `authorizecancel`.
            case 2004:{
            	Log.i("phenix","eFlag_WX_LoginFail");
            	plugin.onLoginCallbackWithCode(IPlugin.CallbackCode.failed);
            	break;
            }
            case 2000:{
            	Log.i("phenix","eFlag_WX_NotInstall");
            	plugin.onLoginCallbackWithCode(IPlugin.CallbackCode.wxnotinstall);
            	break;
            }
            case 2001:{
            	Log.i("phenix","eFlag_WX_NotSupportApi");
            	plugin.onLoginCallbackWithCode(IPlugin.CallbackCode.wxnotsupportapi);
            	break;
            }
            case 2002:{
            	Log.i("phenix","eFlag_WX_UserCancel");
            	plugin.onLoginCallbackWithCode(IPlugin.CallbackCode.cancel);
            	break;
            }
            case -2:{
            	Log.i("phenix","eFlag_Local_Invalid");
            	plugin.onLoginCallbackWithCode(IPlugin.CallbackCode.failed);
            	break;
            }
            default:
            {
                // A flag such as 1 ends up here and is reported as `authorizecancel`.
                Log.i("phenix","default");
                plugin.onLoginCallbackWithCode(IPlugin.CallbackCode.authorizecancel);
            }
        }
    }
    
    @Override
    public void OnRelationNotify(RelationRet ret) {}
    
    @Override
    public void OnWakeupNotify(WakeupRet ret) {
    	Log.d("4gg","OnWakeupNotifycalled");
        Log.d("4gg",ret.toString() + ":flag:" + ret.flag);
        Log.d("4gg",ret.toString() + "desc:" + ret.desc);
        Log.d("4gg",ret.toString() + "platform:" + ret.platform);
        // Flags 0 and 3004 both count as success, but only a log line results; the plugin gets no
        // callback from wake-ups.
        if(ret.flag == 0 || 3004 == ret.flag)
        {
        	Log.d("4gg","login success flag:" + ret.flag);
        }
        else if(3002 == ret.flag)
        {
        	// flag 3002 is not logged
        }
        else if(3003 == ret.flag)
        {
        	Log.d("4gg","diff account");
        }
        else if(3001 == ret.flag)
        {
        	Log.d("4gg","need login");
        }
        else
        {
        	// Every flag not listed above, including negative ones, falls here.
        	Log.d("4gg","logout");
        }
    }
    /**
     * Returns 0, `LoginType_QQ` or `LoginType_WeiXin`.
     */
    public static int getlogintype()
    {
    	return logintype;
    }
}
