/*
 * Base for pull-to-refresh list fragments that add a payment flow on top of the list.
 * showPayDialog shows the pay ways in a bottom dialog. A tap gets the subclass's request from
 * getRequestParem and passes it to basePay, which either pays through PayHelper at once or first
 * lets CstPayViewPresenter check for a bound card for the two TYPE_PUFA types. Payment results
 * arrive as sticky PayResultMsg events while the fragment is between onStart and onStop and are
 * forwarded to onHandlePayMsg. A static flag set on a WeChat choice makes the next onStart close
 * the wait dialog after a delay.
 */
package cn.com.jalmevan.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalmevan.base.OldBasePullRecyclerViewFragment;
import cn.com.jalmevan.base.OldBaseRecyclerViewHolder;
import cn.com.jalmevan.base.adapter.listview.CommonAdapter;
import cn.com.jalmevan.base.adapter.listview.ViewHolder;
import cn.com.jalmevan.eventbus.PayResultMsg;
import cn.com.jalmevan.model.DataListener;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.widget.dialog.MyDialog;
import cn.com.comlibs.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * M, T and K are passed straight to OldBasePullRecyclerViewFragment; this class only adds the
 * payment flow.
 */
public abstract class CstBasePayPullDiaglogFragment<M extends OldBaseRecyclerViewHolder, T extends DataListener<K>, K> extends OldBasePullRecyclerViewFragment<M, T, K> implements IPayViewShow, IPayViewConstact.IView {

    /**
     * Static, so it is shared by all instances of this class, but it is a separate flag from the
     * one in CstBasePayLoadDiaglogFragment.
     */
    private static boolean isWeixinPay = false;


    public static final int MOON = 1;
    public static final int MARKET = 2;
    public static final int SECKILL = 3;

    private MyDialog myDialog;
    private PayHelper payHelper;
    private CstPayViewPresenter mPayPresenter;
    /**
     * Holds the request between basePay and onPFCheckContinue while the card check is in flight.
     */
    private RequestParem requestParamTemp;

    /**
     * A null return skips paying; by then the dialog has already been dismissed.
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
        // Runs once after a WeChat choice: the wait dialog is closed 4000 ms later whether or not
        // a result event comes.
        if (isWeixinPay) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissWaitDialog();
                }
            }, 4000);
            isWeixinPay = false;
        }
        // Registering here, after the WeChat block, also delivers any sticky result posted while
        // this fragment was stopped.
        EventBus.getDefault().register(CstBasePayPullDiaglogFragment.this);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleMsg(final PayResultMsg event) {
        // The event is removed first so no later registration receives the same result again.
        EventBus.getDefault().removeStickyEvent(event);
        int delays = 4000;
        if (event != null) {
            // Successes meant for the runtime subclass wait 4000 ms behind a wait dialog before
            // onHandlePayMsg; all other results are forwarded at once.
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
        // Events posted after unregistering remain sticky and reach this fragment at its next
        // onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * This method's T is the pay-way type and hides the class's own T inside the method.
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
                list.setFocusable(false);
                list.setClickable(false);
                // Exceptions from here on, including from getRequestParem or paying, are not
                // caught in this handler.
                final int payType = payList.get(position).getPayType();
                if (payType == TYPE_WEIXIN) {
                    isWeixinPay = true;
                }
                myDialog.dismiss();
                // Created lazily on the first tap; this fragment acts as both the BaseFragment and
                // the IPayViewShow it needs.
                if (payHelper == null) {
                    payHelper = new PayHelper(CstBasePayPullDiaglogFragment.this, CstBasePayPullDiaglogFragment.this);
                }
                RequestParem parem = getRequestParem(payType);
                if (parem != null) {
                    basePay(payType, parem);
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


    public int changePayWay() {
        return 0;
    }


    /**
     * After a failed card check nothing more is done here; the presenter has already shown its
     * message or dialog.
     */
    @Override
    public void onPFCheckBack() {
    }

    @Override
    public void onPFCheckContinue(IPayWayModel payWayModel) {
        // Resumes with the request saved by basePay and the card type carried in the presenter's
        // model.
        payHelper.pay(payWayModel.getPayType(), requestParamTemp);
    }

    @Override
    public void onPFindingCard(int provider) {
    }

    /**
     * Only the two card types detour through the bound-card check, using a PayWayBean that holds
     * nothing but the type; other types go directly to PayHelper.pay.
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
