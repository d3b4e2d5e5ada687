/*
 * Receives WeChat's pay callback. onCreate hands the launching intent to the WeChat SDK, which
 * calls back onResp with the result. onResp turns it into a PayResultMsg and closes this screen.
 */
package cn.com.jalmevan.distribution.wxapi;

import android.app.Activity;
import android.os.Bundle;

import cn.com.jalmevan.eventbus.PayResultMsg;
import cn.com.jalmevan.pay.PayType;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here (package name + ".wxapi.WXPayEntryActivity") with its answer to a pay request.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, PayType.WEIXIN_ID).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Posted sticky so a subscriber that registers after this activity has finished still
        // receives it; success is true only when errCode equals ERR_OK.
        EventBus.getDefault().postSticky(new PayResultMsg(String.valueOf(resp.errCode), PayType.TYPE_WEIXIN, resp.errStr, resp.errCode == BaseResp.ErrCode.ERR_OK));
        finish();
    }
}
