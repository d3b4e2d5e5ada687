/*
 * Shows a courier's order-taking home screen: it fetches the collector's info from the server and
 * picks a mode from its two permission flags. Each load runs initView, which shows either a tab
 * switch (both permissions) or a fixed title (one permission). initReceive and initStar then fill
 * in the texts and layouts for collecting orders or grabbing orders. Pull-to-refresh, the base
 * class's reload hook and the first display all go through loadCollectInfo, and its end callback
 * stops the refresh spinner. The other buttons only open other screens through JumpUtils.
 */
package cn.com.jalmevan.distribution;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseLodingFragment;
import cn.com.jalmevan.distribution.mode.CollectorInfoBean;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.distribution.widget.DialogUtil;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.BaseDialogRequestLisenter;
import cn.com.jalmevan.widget.pullrecyclerview.CstSwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/distribution/receiveOrder")
public class ReceiveOrderFragment extends BaseLodingFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Modes that initView picks. TYPE_ALL is 0, the same as the default int value of status.
     */
    public static final int TYPE_STAR = 2;
    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_ALL = 0;

    private RadioButton rbStar;
    private RadioButton rbReceive;
    private RadioGroup radiogroup;
    private TextView tvTitle;
    private TextView tvInfoFirst;
    private TextView tvInfoSecond;
    private GridLayout gridlayout;
    /**
     * Set only by initView, and only when at least one permission flag equals 1. With neither flag
     * set it keeps its previous value, which is TYPE_ALL on the first load.
     */
    private int status;
    /**
     * Last collector info returned by the server. initView, initReceive and initStar all read it,
     * so they may only run after a successful load has stored it here.
     */
    private CollectorInfoBean collectorInfoBean;
    private TextView tvModel;
    private LinearLayout allowLayout;
    private TextView buttonLuma;
    private TextView buttonSaoma;
    private CstSwipeRefreshLayout cstSwipeRefreshLayout;
    private TextView tvToReceive;
    private TextView tvScan;

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.tab_receiveorder_fragment;
    }

    @Override
    public void onReloadData() {
        loadCollectInfo();
    }

    /**
     * Every refresh path ends up here. The result is stored in the field before initView runs,
     * because initView and the init methods it calls read the field rather than a parameter.
     */
    private void loadCollectInfo() {
        RequestParem requestParem = RequestParamUtils.collectorInfo();
        IonNetInterface.get().doRequest(requestParem, new BaseDialogRequestLisenter<CollectorInfoBean>(this,CollectorInfoBean.class){
            @Override
            public boolean onSuccess(CollectorInfoBean collectorInfoBean) throws Exception {
                ReceiveOrderFragment.this.collectorInfoBean = collectorInfoBean;
                initView();
                return super.onSuccess(collectorInfoBean);
            }

            @Override
            public void onEnd(ResultMessage e) {
                // The same steps run for any outcome, so a failed request still leaves the screen
                // in its success layout and stops the pull-to-refresh spinner.
                super.onEnd(e);
                showSuccessView();
                cstSwipeRefreshLayout.setRefreshing(false);
                cstSwipeRefreshLayout.setEnabled(true);
            }
        });
    }

    private void initView() {

        if(collectorInfoBean.getInCollectTime()==1){
            tvModel.setText("提示："+"现在是收单模式");
        }else {
            tvModel.setText("提示："+"现在是抢单模式");
        }

        // Later checks override earlier ones. Delivery=1 and collect=0 gives TYPE_STAR, delivery=0
        // and collect=1 gives TYPE_RECEIVE, and both set gives TYPE_ALL.
        if(collectorInfoBean.getDeliveryPermission()==1){
            status = TYPE_STAR;
        }
        if(collectorInfoBean.getCollectPermission()==1){
            status = TYPE_RECEIVE;
        }

        if(collectorInfoBean.getDeliveryPermission()==1&&collectorInfoBean.getCollectPermission()==1){
            status = TYPE_ALL;
        }
        // Both permissions show the radio group so the user can switch modes. A single permission
        // hides it and shows a fixed title instead.
        switch (status) {
            case TYPE_ALL:
                radiogroup.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                // The first tab follows the server's collect-time flag: collecting during collect
                // time, grabbing otherwise.
                if(collectorInfoBean.getInCollectTime()==1){
                    initReceive();
                }else {
                    initStar();
                }
                // RadioButton.toggle does nothing on an already checked button. So when the
                // listener calls initReceive or initStar, their toggle of the same button does not
                // fire the listener again.
                radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == R.id.rb_receive) {
                            initReceive();
                        } else if (checkedId == R.id.rb_star) {
                            initStar();
                        }
                    }
                });
                break;
            case TYPE_RECEIVE:
                radiogroup.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                initReceive();
                break;
            case TYPE_STAR:
                radiogroup.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                initStar();
                break;
        }
    }

    private void initReceive() {
        // Keeps the radio selection in step with the content, even when this is called directly
        // rather than from a tab change.
        rbReceive.toggle();
        tvTitle.setText("分餐员");
        tvInfoFirst.setText("批量收取一家店铺的订单");
        tvInfoSecond.setText("扫小票，或输用户手机收单");

        buttonLuma.setVisibility(View.GONE);
        buttonSaoma.setVisibility(View.GONE);

        // During collect time the order grid is shown. Outside it, what happens depends on whether
        // the user could switch to the grab tab instead.
        if(collectorInfoBean.getInCollectTime()==1){
            allowLayout.setVisibility(View.GONE);
            gridlayout.setVisibility(View.VISIBLE);
        }else {
            // With both permissions, the user is told collecting is not active now. Confirming
            // checks the grab button, which fires the group listener and switches to initStar.
            if(status ==TYPE_ALL ){
                DialogUtil.showAppHintDialog(mActivity, "确定", "", "现在不是收单模式", "", new DialogUtil.OnDialogCallBackListener() {
                    @Override
                    public void clickSure(Object data) {
                        rbStar.toggle();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // The grid stays visible behind the dialog until the user confirms.
                allowLayout.setVisibility(View.GONE);
                gridlayout.setVisibility(View.VISIBLE);
            }else {
                // A collect-only user outside collect time has no tab to switch to, so the
                // alternative layout replaces the grid.
                allowLayout.setVisibility(View.VISIBLE);
                gridlayout.setVisibility(View.GONE);
            }
        }
    }

    private void initStar() {
        // Grab mode hides both the grid and the alternative layout and shows the two query buttons
        // instead.
        rbStar.toggle();
        tvTitle.setText("自主收单");
        tvInfoFirst.setText("一键收单");
        tvInfoSecond.setText("可通过收入客户手机后4位查询订单\n扫描配送单二维码查询订单");
        buttonLuma.setVisibility(View.VISIBLE);
        buttonSaoma.setVisibility(View.VISIBLE);
        gridlayout.setVisibility(View.GONE);
        allowLayout.setVisibility(View.GONE);

    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        // Binds all views and wires their clicks. The views must be bound before initView runs,
        // because a load result touches these fields.
        rbStar = (RadioButton) findViewById(R.id.rb_star);
        rbReceive = (RadioButton) findViewById(R.id.rb_receive);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvInfoFirst = (TextView) findViewById(R.id.tvInfoFirst);
        tvInfoSecond = (TextView) findViewById(R.id.tvInfoSecond);
        gridlayout = (GridLayout) findViewById(R.id.gridlayout);
        tvModel = (TextView) findViewById(R.id.tvModel);
        allowLayout = (LinearLayout) findViewById(R.id.allowLayout);
        buttonLuma = (TextView) findViewById(R.id.button_luma);
        tvToReceive = (TextView) findViewById(R.id.tvToReceive);
        tvScan = (TextView) findViewById(R.id.tvScan);
        tvToReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toToReceiveOrderFragment(mActivity);
            }
        });
        findViewById(R.id.tvReceiveed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the collected-order list. The numeric and empty arguments are passed
                // through to JumpUtils as they are.
                JumpUtils.toCollectOrderListFragment(mActivity,7,0,"");
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
        buttonLuma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same target as the phone button below, with false instead of true as the
                // last argument.
                JumpUtils.toReceiveOrderListActivity(mActivity,"",false);
            }
        });
        // Bound here, after the other views, but still before any load can reach initView and
        // change its visibility.
        buttonSaoma = (TextView) findViewById(R.id.button_saoma);
        buttonSaoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toStarReceiveOrderActivity(mActivity,false);
            }
        });
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toStarReceiveOrderActivity(mActivity,true);
            }
        });
        findViewById(R.id.tvPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toReceiveOrderListActivity(mActivity,"",true);
            }
        });

        cstSwipeRefreshLayout = (CstSwipeRefreshLayout) findViewById(R.id.pull_resylerview_srf);
        // 监听下拉刷新
        cstSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置刷新时，圆形进度条的颜色变化
        cstSwipeRefreshLayout.setColorSchemeResources(Constant.MD_RF_COLOR);
        // Posted so that the spinner is started after the layout exists. autoRefresh then loads
        // the data through onRefresh. Together with the direct call below, the collector info is
        // requested twice when the screen first opens.
        cstSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        });
        loadCollectInfo();
    }

    /**
     * 能够进入界面自动加载列表数据
     */
    private void autoRefresh(){
        // The spinner has to be turned on by hand because this refresh was not started by a user
        // swipe. The onEnd callback of the load turns it off again.
        cstSwipeRefreshLayout.setRefreshing(true);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadCollectInfo();
    }
}
