// Stand-in for the WeChat open SDK's IWXAPI: sends a request to WeChat, and reads WeChat's answer from the intent it returns with.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean sendReq(PayReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
