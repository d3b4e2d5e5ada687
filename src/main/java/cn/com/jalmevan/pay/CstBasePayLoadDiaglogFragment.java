/*
 * Base for loading-style fragments that let the user pick a payment way from a bottom dialog and
 * then pay. A tap in showPayDialog asks the subclass for a request through getRequestParem and
 * hands it to basePay. basePay sends it straight to PayHelper or, for the two TYPE_PUFA card
 * types, first has CstPayViewPresenter check for a bound card and resumes in onPFCheckContinue.
 * Results come back as sticky PayResultMsg events, received only between onStart and onStop and
 * passed to onHandlePayMsg. The static isWeixinPay flag links a WeChat choice to the next onStart.
 */
package cn.com.jalmevan.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseLodingFragment;
import cn.com.jalmevan.base.adapter.listview.CommonAdapter;
import cn.com.jalmevan.base.adapter.listview.ViewHolder;
import cn.com.jalmevan.eventbus.PayResultMsg;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.widget.dialog.MyDialog;
import cn.com.comlibs.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CstBasePayLoadDiaglogFragment extends BaseLodingFragment implements IPayViewShow, PayType, IPayViewConstact.IView {

    /**
     * Static, so it is shared by every instance of this class but not with the pull fragment's
     * flag of the same name; set on a WeChat tap and cleared by the next onStart of any instance.
     */
    private static boolean isWeixinPay = false;
    public static final int MARKET = 2;

    private MyDialog myDialog;
    private PayHelper payHelper;
    private CstPayViewPresenter mPayPresenter;
    /**
     * Request kept from basePay while the card check runs, then used again by onPFCheckContinue.
     */
    private RequestParem requestParamTemp;

    /**
     * Returning null for a type cancels the payment after the dialog has already closed.
     */
    public abstract RequestParem getRequestParem(int chosePayType);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayPresenter = new CstPayViewPresenter(this, getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because handleMsg is a sticky subscriber, a result posted while this fragment was
        // stopped is delivered as soon as it registers here.
        EventBus.getDefault().register(CstBasePayLoadDiaglogFragment.this);
        // On the first start after a WeChat choice, any wait dialog is closed after 4000 ms even
        // if no result event arrives.
        if (isWeixinPay) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissWaitDialog();
                }
            }, 4000);
            isWeixinPay = false;
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleMsg(final PayResultMsg event) {
        // Removing the sticky event stops it being delivered again at the next registration, here
        // or in any other sticky subscriber.
        EventBus.getDefault().removeStickyEvent(event);
        int delays = 4000;
        if (event != null) {
            // isNeedProcess gets the runtime subclass name. A success meant for it shows a wait
            // dialog and is handed on 4000 ms later; a failure, or a success not meant for this
            // class, is handed on at once.
            if (event.isSuccess() && event.isNeedProcess(getClass().getName())) {
                showWaitDialog("请稍候...");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        onHandlePayMsg(event);
                    }
                }, delays);
            } else {
                dismissWaitDialog();
                onHandlePayMsg(event);
            }
        }
    }

    protected abstract void onHandlePayMsg(PayResultMsg msg);

    @Override
    public void onStop() {
        // Unregistered before super.onStop; results posted after this stay sticky until the next
        // onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * The dialog is created once and reused, but its content is inflated anew on each call, so a
     * new list and adapter are built every time.
     */
    public <T extends IPayWayModel> void showPayDialog(final String orderId, final List<T> payList) {
        if (myDialog == null) {
            myDialog = new MyDialog(getActivity());
        }
        View view = View.inflate(getActivity(), R.layout.payway_list_pop, null);
        final ListView list = (ListView) view.findViewById(R.id.pay_way_list);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        list.setAdapter(new CommonAdapter<T>(getActivity(), payList, R.layout.item_payway_list_pop) {
            @Override
            public void convert(ViewHolder holder, T t, int position) {
                holder.setText(R.id.tv_pay_way, t.getPayName());
                LoadImgUtils.loadImage((ImageView) holder.getView(R.id.iv_pay_way), t.getPayLogo());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception in this handler, including from getRequestParem or from starting
                // the payment, is printed and not rethrown.
                try {
                    list.setFocusable(false);
                    list.setClickable(false);

                    final int payType = payList.get(position).getPayType();
                    // The WeChat flag is set before paying starts, so the next onStart closes the
                    // wait dialog even if paying then throws.
                    if (payType == TYPE_WEIXIN) {
                        isWeixinPay = true;
                    }
                    myDialog.dismiss();
                    // Built on the first tap and then kept; this fragment serves as both the
                    // BaseFragment and the IPayViewShow.
                    if (payHelper == null) {
                        payHelper = new PayHelper(CstBasePayLoadDiaglogFragment.this, CstBasePayLoadDiaglogFragment.this);
                    }
                    RequestParem parem = getRequestParem(payType);

                    if (parem != null) {
                        basePay(payType, parem);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.showBottom(view);
    }


    private int changePayWay() {
        return 0;
    }

    protected boolean isSign() {
        return true;
    }

    @Override
    public void onPFindingCard(int provider) {

    }

    /**
     * Nothing is done here after a failed card check; the presenter has already shown its toast or
     * bind-card dialog.
     */
    @Override
    public void onPFCheckBack() {
    }

    /**
     * Pays with the request stored by basePay; the model's pay type is the card type that basePay
     * put into the PayWayBean.
     */
    @Override
    public void onPFCheckContinue(IPayWayModel payWayModel) {
        payHelper.pay(payWayModel.getPayType(), requestParamTemp);
    }

    /**
     * The card types go through the bound-card check, with a PayWayBean whose only content is the
     * type as provider. Every other type goes straight to PayHelper.pay, which does nothing for
     * types it does not know.
     */
    protected void basePay(int chosePayType, RequestParem parem) {
        if (chosePayType == PayType.TYPE_PUFA_CREDIT_CARD || chosePayType == TYPE_PUFA_FUTURE_CARD) {
            PayWayBean bean = new PayWayBean("", "", "", "", chosePayType, "");
            bean.setProvider(chosePayType);
            requestParamTemp = parem;
            mPayPresenter.checkHasPFcard(chosePayType, bean);
        } else
            payHelper.pay(chosePayType, parem);
    }

}
