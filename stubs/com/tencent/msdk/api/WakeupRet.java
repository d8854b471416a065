// Stand-in for the sign-in service's wake-up answer (the service is not available here).
package com.tencent.msdk.api;

public class WakeupRet {
	public int flag;
	public String desc = "";
	public int platform;
}
