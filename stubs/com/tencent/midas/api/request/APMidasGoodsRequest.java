// Stand-in for the pay service's goods request (the service is not available here).
package com.tencent.midas.api.request;

public class APMidasGoodsRequest {
	public int tokenType;
	public String goodsTokenUrl;
	public String offerId;
	public String openId;
	public String openKey;
	public String sessionId;
	public String sessionType;
	public String zoneId;
	public String pf;
	public String pfKey;
	public String saveValue;
}
