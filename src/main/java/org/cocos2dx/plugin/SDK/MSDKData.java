/*
 * Holds the current login's identifiers and tokens in one process-wide instance. The set methods
 * fill it, and SDKDelegate reads it to build payment requests and query fragments. The string
 * getters return "" for unset values, so concatenation never writes "null". clear() drops the
 * instance, so the next gettheOnly() starts from empty fields.
 */
package org.cocos2dx.plugin.SDK;

public class MSDKData
{
	private static MSDKData theOnly=null;
	/**
	 * Created lazily on the first call and again after clear().
	 */
	public static MSDKData gettheOnly()
	{
		if(theOnly==null)
		{
			theOnly=new MSDKData();
		}
		return theOnly;
	}
	public static void clear()
	{
		if(theOnly!=null)
		{
			theOnly=null;
		}
	}
	private String openId;
	private String pf;
	private String pf_key;
	private String accesstoken;
	private long accesstokenexpire;
	private String paytoken;
	private String wxrefreshtoken;
	public void setbasicinfo(String openid,String pf,String pfkey)
	{
		this.openId=openid;
		this.pf=pf;
		this.pf_key=pfkey;
	}
	public void setlogininfo(String accesstoken,long expires)
	{
		this.accesstoken=accesstoken;
		this.accesstokenexpire=expires;
	}
	public void setpayinfo(String paytoken,long msdk_pay_token_expires)
	{
		this.paytoken=paytoken;
	}
	public void setrefreshinfo(String refreshtoken,long expires)
	{
		this.wxrefreshtoken=refreshtoken;
	}
	public String getopenid()
	{
		return openId==null?"":openId;
	}
	public String getpf()
	{
		return pf==null?"":pf;
	}
	public String getpf_key()
	{
		return pf_key==null?"":pf_key;
	}

	public String getaccesstoken()
	{
		return accesstoken==null?"":accesstoken;
	}
	public String getpaytoken()
	{
		return paytoken==null?"":paytoken;
	}
	/**
	 * Returns 0 when setlogininfo has not been called.
	 */
	public long getaccesstokenexpire()
	{
		return accesstokenexpire;
	}
	public String getwxrefreshtoken()
	{
		return wxrefreshtoken==null?"":wxrefreshtoken;
	}
	public String getpayextrainfo()
	{
		// Values are appended as stored, and the leading '&' lets the caller tack this onto an
		// existing query; with access token "a" and nothing else set it gives
		// "&third_access_token=a&third_pay_token=&third_pf=&third_pf_key=".
		return "&third_access_token="+getaccesstoken()+"&third_pay_token="+getpaytoken()+"&third_pf="+getpf()+"&third_pf_key="+getpf_key();
	}
}
