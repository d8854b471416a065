// Stand-in for the sign-in service's platform names (the service is not available here).
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_QQ,
	ePlatform_Weixin,
}
