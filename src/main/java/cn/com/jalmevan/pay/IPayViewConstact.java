/*
 * Pairs a view that receives the card-check outcomes with a presenter that starts the check for a
 * provider and a pay-way model.
 */
package cn.com.jalmevan.pay;

/**
 * 支付方式选择与浦发卡校验的契约
 */
public interface IPayViewConstact {

    interface IView {
        void onPFindingCard(int provider);

        void onPFCheckBack();

        void onPFCheckContinue(IPayWayModel payWayModel);
    }

    interface IPresenter {
        void checkHasPFcard(int provider, IPayWayModel payWayModel);
    }
}
