/*
 * Starts a payment for a chosen PayType code and reports its outcome. pay routes Alipay and WeChat
 * to requests whose responses carry order data for the matching SDK, and routes wallet and the
 * card types to a request the server settles itself. Wallet and card results, and Alipay's answer
 * (via a background thread and mHandler), are posted as sticky PayResultMsg events for the pay
 * fragments. Request failures for Alipay and WeChat go to IPayViewShow.showPayError instead. The
 * static methods keep the last used pay type in shared preferences.
 */
package cn.com.jalmevan.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.eventbus.PayResultMsg;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayHelper implements PayType {
    /**
     * mHandler acts only on SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;


    private Activity activity;
    private BaseFragment fragment;
    private IPayViewShow iShow;
    /**
     * Bound to the main looper, so the Alipay result map from the worker thread is turned into an
     * event on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                Map<String, String> result = (Map<String, String>) msg.obj;
                // Alipay's status 9000 counts as success; the raw status and memo travel in the
                // event together with TYPE_ALI.
                String status = result.get("resultStatus");
                EventBus.getDefault().postSticky(new PayResultMsg(status, TYPE_ALI, result.get("memo"), "9000".equals(status)));
            }
        }
    };


    /**
     * The activity is read once here and used for both SDKs, so the helper should be built while
     * the fragment is attached.
     */
    public PayHelper(BaseFragment baseFragment, IPayViewShow iShow) {
        this.activity = baseFragment.getActivity();
        this.fragment = baseFragment;
        this.iShow = iShow;
    }


    /**
     * A null request, or a type other than Ali, WeChat, wallet or bank card, does nothing. Card
     * types arrive here only after the card check; the server charges the bound card, as it does
     * the wallet.
     */
    public void pay(int mChosePayStyle, RequestParem req) {
        if (req != null) {
            if (mChosePayStyle == TYPE_ALI) {
                payAli(req);
            } else if (mChosePayStyle == TYPE_WEIXIN) {
                payWeiXin(req);
            } else if (mChosePayStyle == TYPE_WALLET || mChosePayStyle == TYPE_PUFA_CREDIT_CARD || mChosePayStyle == TYPE_PUFA_FUTURE_CARD) {
                payWallet(mChosePayStyle, req);
            }
        }
    }


    /**
     * Public entry for a plain wallet payment, tagged TYPE_WALLET.
     */
    public void payWallet(RequestParem parem) {
        payWallet(TYPE_WALLET, parem);
    }

    private void payWallet(final int payType, RequestParem parem) {
        parem.setIntercept(true);
        IonNetInterface.get().doRequest(parem, new RequestListner<String>(iShow.getRequestTag(), String.class) {
            @Override
            public void onEnd(ResultMessage resultMessage) {
                // Posted on every end, success or failure, with no status string and with the
                // server message; the pay type lets receivers tell wallet from card.
                EventBus.getDefault().postSticky(new PayResultMsg(null, payType, resultMessage.getMessage(), resultMessage.isSuccess()));
            }
        });
    }

    /**
     * Returns false only for a null request; true means the request was sent, not that payment
     * went through.
     */
    public boolean payWeiXin(RequestParem req) {
        boolean result = true;
        if (req == null) {
            result = false;
        } else {
            req.setIntercept(true);
            IonNetInterface.get().doRequest(req, new RequestListner<WxPayBean>(iShow.getRequestTag(), WxPayBean.class) {


                @Override
                public boolean onSuccess(WxPayBean wxPayBean) throws Exception {
                    boolean result = true;
                    // A non-null order bean reports success to the view and then opens WeChat; a
                    // null one makes onSuccess return false.
                    if (wxPayBean != null) {
                        iShow.showPaySuccess();
                        //调用微信支付
                        callWXPay(wxPayBean);
                    } else {
                        result = false;

                    }
                    return result;
                }


                @Override
                public void onEnd(ResultMessage resultMessage) {
                    // Only failures are reported here; success is followed by WeChat's own answer.
                    if (resultMessage != null) {
                        if (!resultMessage.isSuccess()) {
                            iShow.showPayError(resultMessage);
                        }
                    }
                }

                @Override
                public void onStart() {
                    iShow.showPayLoading();
                }
            });
        }

        return result;
    }

    /**
     * Same contract as payWeiXin: false only for a null request.
     */
    public boolean payAli(RequestParem req) {
        boolean result = true;
        if (req == null) {
            result = false;
        } else {
            req.setIntercept(true);
            IonNetInterface.get().doRequest(req, new RequestListner<AliPayBean>(iShow.getRequestTag(), AliPayBean.class) {

                @Override
                public boolean onSuccess(AliPayBean aliPayBean) throws Exception {
                    boolean result = true;
                    if (aliPayBean != null) {
                        iShow.showPaySuccess();
                        callAliPay(aliPayBean);

                    } else {
                        result = false;
                    }
                    return result;
                }

                @Override
                public void onEnd(ResultMessage resultMessage) {
                    if (resultMessage != null) {
                        if (!resultMessage.isSuccess()) {
                            iShow.showPayError(resultMessage);
                        }
                    }
                }
            });
        }

        return result;
    }


    /**
     * payV2 blocks until Alipay answers, so it runs off the main thread; mHandler posts the answer.
     */
    public void callAliPay(final AliPayBean aliPayBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(aliPayBean.getOrderInfo(), true);
                mHandler.obtainMessage(SDK_PAY_FLAG, result).sendToTarget();
            }
        }).start();
    }

    /**
     * WeChat's answer comes back to the app's wxapi.WXPayEntryActivity.
     */
    public void callWXPay(WxPayBean wxPayInfo) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WEIXIN_ID);
        PayReq req = new PayReq();
        req.appId = WEIXIN_ID;
        req.partnerId = WXPARTNER_ID;
        req.prepayId = wxPayInfo.getPrepayid();
        // Fixed package value that the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayInfo.getNoncestr();
        req.timeStamp = wxPayInfo.getTimestamp();
        req.sign = wxPayInfo.getSign();
        api.sendReq(req);
    }


    /**
     * Returns TYPE_ALI when no type has been saved.
     */
    public static int getLastPayType() {
        return SharedPreferencesUtils.getPreference("shared_preference_buy", "pay_type_last", TYPE_ALI);
    }

    public static void saveLastPayType(int type) {
        SharedPreferencesUtils.setPreferences("shared_preference_buy", "pay_type_last", type);
    }

    /**
     * Clearing writes TYPE_ALI, the same value getLastPayType returns when nothing is stored.
     */
    public static void clearLastPayType() {
        saveLastPayType(PayType.TYPE_ALI);
    }
}
