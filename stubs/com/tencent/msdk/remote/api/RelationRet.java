// Stand-in for the sign-in service's friend query answer (the service is not available here).
package com.tencent.msdk.remote.api;

public class RelationRet {
}
