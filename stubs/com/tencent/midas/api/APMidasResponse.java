// Stand-in for the pay service's answer (the service is not available here).
package com.tencent.midas.api;

public class APMidasResponse {
	public int resultCode;
	public int payChannel;
	public int payState;
	public int provideState;
	public String extendInfo = "";
}
