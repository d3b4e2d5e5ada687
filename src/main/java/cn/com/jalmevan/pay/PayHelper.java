package cn.com.jalmevan.pay;

import android.app.Activity;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.SharedPreferencesUtils;

/**
 * Sends the order request for the chosen pay type and passes the response to that client's call.
 */
public class PayHelper implements PayType {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;


    private Activity activity;
    private BaseFragment fragment;
    private IPayViewShow iShow;


    public PayHelper(BaseFragment baseFragment, IPayViewShow iShow) {
        this.activity = baseFragment.getActivity();
        this.fragment = baseFragment;
        this.iShow = iShow;
    }


    /**
     * A null request, or a type other than Ali, WeChat or wallet, does nothing. Card types arrive
     * here only after the card check.
     */
    public void pay(int mChosePayStyle, RequestParem req) {
        if (req != null) {
            if (mChosePayStyle == TYPE_ALI) {
                payAli(req);
            } else if (mChosePayStyle == TYPE_WEIXIN) {
                payWeiXin(req);
            } else if (mChosePayStyle == TYPE_WALLET) {
                payWallet(req);
            }
        }
    }


    public void payWallet(RequestParem parem) {


    }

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
                    // The view hears only about failures here. Success is already handled in
                    // onSuccess.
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


    public void callAliPay(final AliPayBean aliPayBean) {
    }

    public void callWXPay(WxPayBean wxPayInfo) {
    }


    /**
     * This defaults to TYPE_ALI when nothing is saved. Since clearLastPayType writes TYPE_ALI, a
     * cleared value and a missing one read the same.
     */
    public static int getLastPayType() {
        return SharedPreferencesUtils.getPreference("shared_preference_buy", "pay_type_last", TYPE_ALI);
    }

    public static void saveLastPayType(int type) {
        SharedPreferencesUtils.setPreferences("shared_preference_buy", "pay_type_last", type);
    }

    public static void clearLastPayType() {
        saveLastPayType(PayType.TYPE_ALI);
    }
}
