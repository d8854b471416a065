// Stand-in for the pay service's callback (the service is not available here).
package com.tencent.midas.api;

public interface IAPMidasPayCallBack {
	void MidasPayCallBack(APMidasResponse response);
	void MidasPayNeedLogin();
}
