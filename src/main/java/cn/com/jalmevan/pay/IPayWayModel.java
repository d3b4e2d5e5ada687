/*
 * One choosable payment way: its PayType code, name, logo, recommendation and selection state.
 */
package cn.com.jalmevan.pay;

public interface IPayWayModel extends PayType {

    int getPayType();

    String getPayName();

    String getPayLogo();

    String getRecommendInfo();

    boolean isRecommend();

    boolean isSeclect();
}
