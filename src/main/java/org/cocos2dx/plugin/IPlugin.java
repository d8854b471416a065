/*
 * Serves as the base for an SDK plugin and keeps login, session and payment state between calls.
 * configDeveloperInfo takes effect once; on the main thread it stores app info, may check for
 * updates and calls initSDK. payForProduct checks the network and order info, then on the main
 * thread either starts a login and reports failure or calls the subclass's addPayment. Subclasses
 * report outcomes through onPayCallbackWithCode and onLoginCallbackWithCode, which map each
 * CallbackCode to a numeric code and message for the IAP or user adapter. Version data comes from
 * the class's InjectPlugin annotation at construction.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class IPlugin {

	/**
	 * Set by IAPOnlineSDKBase; every pay result is delivered to this adapter.
	 */
	private InterfaceIAP  	iapAdapter;

	private InterfaceUser 	userAdapter;


	/**
	 * Makes configDeveloperInfo take effect only on its first call.
	 */
	boolean   		    	isConfiged = false;

	private boolean 		isPaying;

	PluginVersion			version;

	public boolean 			isMusicEnable;

	/**
	 * Counts login checks rather than holding a flag; see isLogining.
	 */
	private int 			sIsLogining;

	private boolean 		sIsNewlyLogined;

	private String 			sSessionId;

	private String 			sUserName;

	private String 			sUserId;

	private boolean 			sIsLogined;

	/**
	 * When true, the next configuration runs checkForUpdate once and clears it.
	 */
	private boolean sToCheckUpdate;

	public boolean isPaying() {
		return isPaying;
	}

	public void setPaying(boolean isPaying) {
		this.isPaying = isPaying;
	}

	public  IPlugin() {
		injectVersion();
	}
	
	/**
	 * Without the annotation, version stays null and getVersion returns null.
	 */
	private void injectVersion()
	{
		InjectPlugin injectPlugin = getClass().getAnnotation(InjectPlugin.class);
		if (injectPlugin != null) {
			this.version = new PluginVersion();
			version.setSdkName(injectPlugin.sdkName());
			version.setSdkVersion(injectPlugin.sdkVersion());
			version.setPluginVersion(injectPlugin.pluginVersion());
		}
	}
	
	public PluginVersion getVersion() {
		return version;
	}
	
	void setIAPAdapter(InterfaceIAP iapAdapter) {
		this.iapAdapter = iapAdapter;
	}
	
	InterfaceIAP getIAPAdapter()
	{
		return this.iapAdapter ;
	}
	
	void setUserAdapter(InterfaceUser userAdapter) {
		this.userAdapter = userAdapter;
	}
	
	public void finish() {

	}
	public void realNameRegister() {

	}
	public void antiAddictionQuery() {

	}


	public void checkForUpdate(final Activity context) {

	}

	public void moreGame(Context context) {

	}

	/**
	 * Runs on the main thread during configuration when shallToInitSDKWhileLaunching allows it,
	 * and for the toInit login action.
	 */
	abstract public void initSDK(final Activity context);

	/**
	 * Runs on the main thread from singleLogin with the login counter set; the counter stays set
	 * until onLoginCallbackWithCode runs or enough further checks pass to reset it.
	 */
	abstract public void sdkLogin(final Activity obj);

	public enum LoginActionCode {
		nothing, 
		
		/**
		 * 已经登陆
		 */
		logined,		
		toLogin,
		
		/*
		 * 切换
		 * */
		toSwitch,
		toInit,
		retry,
		
	}
	
	public enum CallbackCode {
		success,  
		failed, 
		cancel, 
		/**
		 * 错误，正在登陆中
		 */
		inInDuration,  
		unexpected,
		authorfailed,
		/*
		 * 微信
		 */
		wxnotsupportapi,
		wxnotinstall,
		authorizecancel,
	}
	

	/**
	 * Codes without an entry, such as authorfailed, fall back to unexpected, giving code 1; cancel
	 * and inInDuration share code 3.
	 */
	static HashMap<CallbackCode, Map.Entry<Integer, String>> loginMap = new HashMap<CallbackCode, Map.Entry<Integer, String>>() {
		{
				put(CallbackCode.success, new AbstractMap.SimpleEntry<Integer, String>(0, "login success"));
				put(CallbackCode.failed, new AbstractMap.SimpleEntry<Integer, String>(1, "login failed"));
				put(CallbackCode.cancel, new AbstractMap.SimpleEntry<Integer, String>(3, "login cancel"));
				put(CallbackCode.inInDuration, new AbstractMap.SimpleEntry<Integer, String>(3, "is logining duration"));
				put(CallbackCode.unexpected, new AbstractMap.SimpleEntry<Integer, String>(1, "login unexpected"));
				put(CallbackCode.wxnotsupportapi, new AbstractMap.SimpleEntry<Integer, String>(6, "login unexpected"));
				put(CallbackCode.wxnotinstall, new AbstractMap.SimpleEntry<Integer, String>(7, "login unexpected"));
				put(CallbackCode.authorizecancel, new AbstractMap.SimpleEntry<Integer, String>(8, "login unexpected"));
		}
	};
	
	/**
	 * synchronized plus isConfiged means later calls are ignored even with different cpInfo; the
	 * work itself is posted to the main thread.
	 */
	public synchronized void configDeveloperInfo(final Activity context, final Hashtable<String, String> cpInfo, final PluginVersion version) {
		if (!isConfiged) {
			isConfiged = true;
			CommonUtils.LogD("configInfo");
			PluginWrapper.runOnMainThread(new Runnable() {
				public void run() {
					version.setAppInfo(cpInfo);
					if (sToCheckUpdate) {
						sToCheckUpdate = false;
						PluginFactory.getPlugin().checkForUpdate(context);
					}
					if (PluginFactory.getPlugin().shallToInitSDKWhileLaunching()) {
						initSDK(context);
					}
					CommonUtils.LogD("debug mode is : " + version.isDebug());
				}
			});
		}
	}
	
	public void payForProduct(InterfaceIAP iap, final Context context, final Hashtable<String, String> cpInfo) {
		CommonUtils.LogD("payForProduct invoked " + cpInfo);

		// Network is checked before order info, and both failures are reported synchronously with
		// code 1.
		if (!CommonUtils.networkReachable(context)) {
			payResult(1, "网络不可用", null);

		} else if (cpInfo == null) {
			payResult(1, "商品信息错误", null);
		} else {
			PluginWrapper.runOnMainThread(new Runnable() {
				public void run() {
					if (!isLogined()) {
						// Starts a login and reports this payment as failed at once, so the caller
						// must request payment again after logging in.
						singleLogin(context);
						payResult(1, "未登录", null);
					} else {
						addPayment((Activity) context, cpInfo);
					}
				}
			});
		}
	}
	
	/**
	 * cancel and inInDuration share code 2; any code missing here, such as authorfailed, is
	 * reported as unexpected with code 1.
	 */
	static HashMap<CallbackCode, Map.Entry<Integer, String>> payMap = new HashMap<CallbackCode, Map.Entry<Integer, String>>() {
		{
				put(CallbackCode.success, new AbstractMap.SimpleEntry<Integer, String>(0, "pay success"));
				put(CallbackCode.failed, new AbstractMap.SimpleEntry<Integer, String>(1, "pay failed"));
				put(CallbackCode.cancel, new AbstractMap.SimpleEntry<Integer, String>(2, "pay cancel"));
				put(CallbackCode.inInDuration, new AbstractMap.SimpleEntry<Integer, String>(2, "pay is paying"));
				put(CallbackCode.unexpected, new AbstractMap.SimpleEntry<Integer, String>(1, "pay error"));
		}
	};
	
	public void onPayCallbackWithCode(CallbackCode callbackCode) {
		 onPayCallbackWithCode(callbackCode, null);
	}
	
	public void onPayCallbackWithCode(CallbackCode callbackCode, HashMap<String, String> map) {
		Map.Entry<Integer, String> entry;
		if (payMap.containsKey(callbackCode)) {
			entry =  payMap.get(callbackCode);			
		} else {
			entry =  payMap.get(CallbackCode.unexpected);
		}
		
		payResult(entry.getKey(), entry.getValue(), map);
	}
	
	/**
	 * With a map, the message becomes a JSON-like object; for example ret 0, "pay success" and
	 * {orderId=42} give {"orderId":"42","retMsg":"pay success"}. Key order follows HashMap
	 * iteration, and without a map msg is sent unchanged.
	 */
	public void payResult(int ret, String msg,HashMap<String, String> map) {
		if (map != null) {
			String tmp = msg;
			msg = "";
			Set<Map.Entry<String, String>> set = map.entrySet();
			Iterator<Map.Entry<String, String>> it = set.iterator();
			while(it.hasNext()) {
				  Map.Entry<String, String> entry = it.next();
				  msg += String.format("\"%s\":\"%s\",",entry.getKey(),entry.getValue());
			}
			msg += String.format("\"retMsg\":\"%s\"", tmp);
			msg = "{" + msg + "}";	
		}
		IAPWrapper.onPayResult(iapAdapter, ret, msg);
		CommonUtils.LogD("IAPOnlineDK result : " + ret + " msg : " + msg);
	}

	/**
	 * Called on the main thread only when isLogined is true, with the context cast to Activity.
	 */
	public abstract void addPayment(final Activity context, Hashtable<String, String> cpInfo);
	
	public abstract String getLoginExtraUrl();

	public abstract String getPayExtraUrl();
	
	/**
	 * Returning true makes configDeveloperInfo call initSDK.
	 */
	public boolean shallToInitSDKWhileLaunching() {	
		return true;
	}
	/**
	 * The default yields only logined or toLogin; the other actions come only from overrides.
	 */
	public LoginActionCode getLoginAction(){
		return isLogined()?LoginActionCode.logined: LoginActionCode.toLogin;
	}
	
	/**
	 * toInit needs a non-null context that is an Activity; retry runs login twice, each time
	 * choosing an action from getLoginAction again.
	 */
	private void loginByCode(final Context context, LoginActionCode loginAction) {
		CommonUtils.LogD("loginActionCode : " + loginAction);
		switch (loginAction) {
		case logined:
			onLogined();
			break;
		case toLogin:
			singleLogin(context);
			break;
		case toSwitch:
			switchUser(context);
			break;
		case toInit:
			if (context == null) {
				CommonUtils.LogE("context is null", null);
				CommonUtils.showToast(PluginWrapper.getContext(), "context is null");
			} else {
				CommonUtils.LogD("to init sdkpay");
				initSDK((Activity) context);
			}
			break;
		case retry:
			login(context);
			login(context);
			break;
		default:
			break;
		}
		
	}
	
	public boolean isLogined() {
		return sIsLogined;
	}

	public void setLogined(boolean isLogined) {
		this.sIsLogined = isLogined;
	}
	/**
	 * Clears the login counter before reporting, so a new login can start right away.
	 */
	public void onLoginCallbackWithCode(CallbackCode callCode) {
		CommonUtils.LogD("login ret code : " + callCode);
		setIsLogining(false);
		Map.Entry<Integer, String> entry;
		if (loginMap.containsKey(callCode)) {
			entry =  loginMap.get(callCode);			
		} else {
			entry =  loginMap.get(CallbackCode.unexpected);
		}
		UserWrapper.onActionResult(userAdapter, entry.getKey(), entry.getValue());
	}
	
	public void login(Context context)
	{
		CommonUtils.LogD("on login");
		LoginActionCode  loginAction = getLoginAction();
		loginByCode(context, loginAction);
		
	}
	
	public void switchUser(Context context) {
		CommonUtils.LogD("my switch User");
		singleLogin(context);
	}
	
	/**
	 * Each call increments the counter, so it both tests and records. Trace: 0 becomes 1 and
	 * returns false. After setIsLogining(true) the next three calls give 2, 3 and 4 and return
	 * true. The fourth call passes 4, resets to 0 and returns false, so a login that never calls
	 * back can be retried.
	 */
	public boolean isLogining() {
		sIsLogining ++;
		if (this.sIsLogining > 4) {
			setIsLogining(false);	
		}
		return sIsLogining > 1;
	}
	
	/**
	 * true counts the login just started as the first check; false resets the counter to zero.
	 */
	public void setIsLogining(boolean b) {
		sIsLogining = b ? 1 : 0;
	}
	
	public void setLogined(boolean isLogined, boolean unused) {
		this.sIsLogined = isLogined;
	}
	
	/**
	 * isLogining guards against overlapping logins; the network-failure path resets the counter
	 * before reporting code 1.
	 */
	private void singleLogin(final Context context) {
		if (!isLogining()) {
			setIsLogining(true);
			if (isNewlyLogined()) {
				onLogined();
			} else if (!CommonUtils.networkReachable(context)) {
				CommonUtils.LogD("network unreachable");
				setIsLogining(false);
				UserWrapper.onActionResult(userAdapter, 1, "network unreachable");
			} else {
				CommonUtils.LogD("goto login");
				PluginWrapper.runOnMainThread(new Runnable() {
					public void run() {
						sdkLogin((Activity) context);
					}
				});
			}
		}
	}
	
	private boolean isNewlyLogined() {
		return sIsNewlyLogined;
	}
	
	/**
	 * Reports code 0 to the user adapter without contacting the SDK.
	 */
	private void onLogined() {
		CommonUtils.LogD("logined");
		UserWrapper.onActionResult(userAdapter, 0, "User logined");
	}
	

	public String getSessionID() {
		return sSessionId;
	}

	public String getLoginUin() {
		return sUserId;
	}

	public String getLoginNickName(){	
		return sUserName;
	}
	public void setUserId(String uid) {
		this.sUserId = uid;		
	}
	public void setSessionId(String sessionID) {
		this.sSessionId = sessionID;		
	}
	public void setUserName(String username) {
		this.sUserName = username;		
	}
	
	public void submitOppoInfo(String oppousername, Activity context)   {
		
	}
	
	/**
	 * 暂停界面
	 */
	public void onPause() {
		
	}
	
	/**
	 * 游戏回到前台时调用
	 */
	public void onResume() {
		
	}
	
	
	
	/**
	 * 注销游戏
	 */
	public void logout() {
		
	}
	
	/**
	 * 退出SDK
	 * 
	 */
	public void terminate(Activity context) {
		
	}
	
	public void tcyViewMoreGame() {
		
	}
	
	/**
	 * Returns the public isMusicEnable field, which this class never assigns.
	 */
	public boolean isMusicEnabled() {
		return isMusicEnable;
	}
	
	public void viewMoreGame() {
		
	}
	
	public void reLogin() {
		
	}

	public abstract void onDestory();

	public abstract boolean supportExit();

	public abstract boolean waitingForExit(final Activity context);
}
