/*
 * View callbacks for the loading, success and failure states, plus the request tag the view
 * exposes.
 */
package cn.com.jalmevan.pay;

import cn.com.jalmevan.net.ResultMessage;

/**
 * PayHelper 通知支付界面的回调
 */
public interface IPayViewShow extends PayType {
    String getRequestTag();

    void showPaySuccess();

    void showPayError(ResultMessage resultMessage);

    void showPayLoading();
}
