// Stand-in for the sign-in service's observer (the service is not available here).
package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet ret);
	void OnRelationNotify(RelationRet ret);
	void OnWakeupNotify(WakeupRet ret);
}
