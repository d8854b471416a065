// Stand-in for the sign-in service's login answer (the service is not available here).
package com.tencent.msdk.api;

import com.tencent.msdk.consts.EPlatform;

import java.util.Vector;

public class LoginRet {
	public int flag;
	public String desc = "";
	/** The platform a login was asked for; none for a login with local info. */
	public EPlatform platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public Vector<TokenRet> token = new Vector<TokenRet>();
}
