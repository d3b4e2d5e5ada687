// Stand-in for the WeChat open SDK's WXAPIFactory: its IWXAPI answers every pay request "user cancelled"
// (left without paying), as WeChat does, by starting the app's wxapi.WXPayEntryActivity with the answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("errCode", BaseResp.ErrCode.ERR_USER_CANCEL).putExtra("errStr", "用户取消"));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("errCode")) return false;
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                resp.errStr = intent.getStringExtra("errStr");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
