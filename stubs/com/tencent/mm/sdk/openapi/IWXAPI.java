// Stand-in for the WeChat open SDK's IWXAPI, old package com.tencent.mm.sdk (not served under this
// package; the WeChat app it talks to can't be had). Only the members the app calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
