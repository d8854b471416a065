/*
 * Stores per-channel SDK metadata: name, SDK and plugin versions, a default callback URL, the app
 * credentials and a debug flag. `setAppInfo` fills the credentials once from a developer hashtable
 * and falls back to empty strings on bad input. The credential setter and the debug accessors are
 * synchronized on the instance.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

@SuppressWarnings("ALL")
public class PluginVersion {
	private String sdkName;
	private String pluginVersion;
	private String sdkVersion;
    private String strDefaultCallBackUrl;
    private String appid;//need
    private String appKey;//need

    private boolean isDebug;

    /**
     * Prefixes log lines with the channel name; the text shows "null" while `sdkName` is unset.
     */
    public String LOG_TAG(){
    	return "[sdk channel "+sdkName+"]";
    }

	public String getAppid() {
		return appid;
	}
	

	public String getAppkey() {
		return appKey;
	}

	public String getSDKVersion() {
		return sdkVersion;
	}
	
	public String getPluginVersion() {
		return pluginVersion;
	}
	
	public void setSdkVersion(String s) {
		this.sdkVersion = s;
	}
	
	public void setPluginVersion(String s) {
		this.pluginVersion = s;
	}
	
    public String getStrDefaultCallBackUrl()
    {
        return this.strDefaultCallBackUrl;
    }
    public void setStrDefaultCallBackUrl(String s)
    {
        this.strDefaultCallBackUrl = s;
    }

    public String getSdkName() {
		return sdkName;
	}
	public void setSdkName(String sdkName) {
		this.sdkName = sdkName;
	}
	
	
    //Developer config interface
    public synchronized void setAppInfo(Hashtable<String, String> cpInfo){
        // Write-once: as soon as either field is non-null, including the empty strings set on
        // error, later calls return unchanged.
        if (this.appid != null || this.appKey != null) {
            return ;
        }
    	try {
			// A missing key yields null. A null `cpInfo` throws `NullPointerException` here, which
			// the catch turns into empty credentials.
			this.appid = cpInfo.get("DKAppId");
			this.appKey = cpInfo.get("DKAppKey");
			CommonUtils.LogD("setAppInfo appid: "+ this.appid +" appkey: "+this.appKey);
			// If either key is missing, both become empty, so the pair stays consistent; with only
			// `DKAppId` present, `appid` and `appKey` both end as "".
			if (this.appid == null || this.appKey == null) {
			    CommonUtils.LogD("Developer info error");
			    this.appid = "";
			    this.appKey = "";
			}
			
			// Only logs; reached with both values non-empty.
			if (this.appid != null && this.appKey != null && !this.appid.equals("") && !this.appKey.equals("") ){
			    CommonUtils.LogD( "AppInfo( appid and appkey) Ok" );
			}
		} catch (Exception e) {
			CommonUtils.LogE( "Developer info error", e );
			this.appid = "";
			this.appKey = "";
		}
    }


    /**
     * 设置或获取调试模式
     * @return 是否为调试模式
     */
    public synchronized boolean isDebug() {
    	return this.isDebug;
    }
    public synchronized void setDebug(boolean isDebugMode) {
    	this.isDebug = isDebugMode;
    	CommonUtils.LogD("set Debug");
    }
}
