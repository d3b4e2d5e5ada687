// Stand-in for the WeChat open SDK's IWXAPIEventHandler: receives WeChat's answer.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
