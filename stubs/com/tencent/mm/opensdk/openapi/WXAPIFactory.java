// Stand-in for the WeChat open SDK's WXAPIFactory: its IWXAPI answers every pay request "user cancelled" (left without paying).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.errStr = "用户取消";
                handler.onResp(resp);
                return true;
            }
        };
    }
}
