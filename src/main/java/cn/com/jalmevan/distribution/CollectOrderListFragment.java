/*
 * Lists orders with a checkbox on each row, sends the codes of the ticked ones in one request,
 * then reloads. The inherited shopId picks the mode. At 0, a custom top bar with two radio tabs
 * replaces the toolbar and submitting uses collectPlaceOrder. Otherwise the toolbar shows the
 * shopName argument and submitting uses collectOrder with that shop. The radio tabs write the
 * inherited status (7 or 8) before reloading, and the adapter reads status while binding rows, so
 * status has to be set before onRefresh. The select-all box and the row boxes keep each bean's
 * check flag and each other in step.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseRecyclerViewAdapter;
import cn.com.jalmevan.base.BaseRecyclerViewHolder;
import cn.com.jalmevan.distribution.mode.ReceiveOrderBean;
import cn.com.jalmevan.distribution.mode.ReceiveOrderDataList;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.distribution.widget.CountTimeView;
import cn.com.jalmevan.distribution.widget.DialogUtil;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.BaseDialogRequestLisenter;
import cn.com.jalmevan.widget.flowviewgroup.FlowSimpleAdapter;
import cn.com.jalmevan.widget.flowviewgroup.FlowViewGroup;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 收取订单页面
 */
@Route(path = "/distribution/collectOrderList")
public class CollectOrderListFragment extends ToReceiveOrderListFragment {
    /**
     * Bottom bar. The radio tabs and onSuccess show it only while the rb_no_set tab is checked,
     * and onSuccess also hides it when the loaded list is empty.
     */
    private LinearLayout llBottom;
    /**
     * Select-all box. Its state is pushed to every bean when clicked, and it is recomputed from
     * the beans after each row click.
     */
    private CheckBox checkAll;
    private RadioGroup radiogroup;
    private RelativeLayout top;
    private TextView tvClick;
    /**
     * Toolbar title used when shopId is not 0. onCreate reads it from the "key-string" argument,
     * before initView needs it.
     */
    private String shopName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopName = getArguments().getString("key-string");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collect_order_list_fragment;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvClick = findViewById(R.id.tvClick);
        top = findViewById(R.id.top);

        // Besides swapping the bars, the mode sets the submit label that matches the request the
        // click handler sends.
        if (shopId == 0) {
            removeDivider();
            removeTopbanner();
            top.setVisibility(View.VISIBLE);
            tvClick.setText("放到领餐点");
        } else {
            setCenter(shopName);
            top.setVisibility(View.GONE);
            tvClick.setText("收取订单");
        }

        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkNone returns true when at least one bean is ticked, so this branch runs
                // when nothing is ticked, including when the list is empty. Both dialog callbacks
                // do nothing, so the dialog only informs.
                if (!checkNone()) {
                    DialogUtil.showAppHintDialog(mActivity, "确定", "", "至少选择一单才能提交", "", new DialogUtil.OnDialogCallBackListener() {
                        @Override
                        public void clickSure(Object data) {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    // Codes are gathered in list order, and only ticked rows go into the request.
                    List<String> transportCodeList = new ArrayList<>();
                    for (ReceiveOrderBean receiveOrderBean : list) {
                        if (receiveOrderBean.isCheck()) {
                            transportCodeList.add(receiveOrderBean.getCode());
                        }
                    }
                    RequestParem requestParem;
                    // Same split as in initView: shop 0 sends the codes without a shop, and any
                    // other id sends them with that shopId.
                    if (shopId == 0) {
                        requestParem = RequestParamUtils.collectPlaceOrder(transportCodeList);
                    } else {
                        requestParem = RequestParamUtils.collectOrder(transportCodeList, shopId);
                    }
                    IonNetInterface.get().doRequest(requestParem, new BaseDialogRequestLisenter<String>(CollectOrderListFragment.this, String.class) {

                        @Override
                        public boolean onSuccess(String baseBean) throws Exception {
                            // Reloads before the base handling. The overridden onRefresh also
                            // unticks the select-all box.
                            onRefresh();
                            return super.onSuccess(baseBean);
                        }

                        @Override
                        public void onEnd(ResultMessage netResultMessage) {
                            super.onEnd(netResultMessage);
                            // Runs after the base end handling and shows whatever message the
                            // result carries.
                            AlyToast.show(netResultMessage.getMessage());
                        }
                    });
                }
            }
        });
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        llBottom = (LinearLayout) findViewById(R.id.llBottom);
        checkAll = (CheckBox) findViewById(R.id.checkAll);
        // Uses the box's state after the click. Ticking it ticks every bean, unticking clears them
        // all, and then every row redraws.
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ReceiveOrderBean receiveOrderBean : list) {
                    receiveOrderBean.setCheck(checkAll.isChecked());
                }
                notifyDataSetChanged();
            }
        });
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves status unchanged but still triggers a reload.
                if (checkedId == R.id.rb_no_set) {
                    llBottom.setVisibility(View.VISIBLE);
                    status = 7;
                } else if (checkedId == R.id.rb_set) {
                    llBottom.setVisibility(View.GONE);
                    status = 8;
                }
                onRefresh();
            }
        });

    }

    @Override
    public BaseRecyclerViewAdapter<ReceiveOrderBean> getAdapter() {
        // A single view type, so every row inflates item_other_order.
        return new BaseRecyclerViewAdapter<ReceiveOrderBean>(mActivity, list) {
            @Override
            protected int getViewType(int position) {
                return 0;
            }

            @Override
            protected BaseRecyclerViewHolder<ReceiveOrderBean> getViewHolder(final Context context, ViewGroup parent, int viewType) {
                return new cn.com.jalmevan.base.adapter.recyclerview.ViewHolder(context, mInflater.inflate(R.layout.item_other_order, parent, false)) {
                    @Override
                    public void bindData(int position, Object data) {
                        getItemView().setBackgroundDrawable(null);
                        final ReceiveOrderBean bean = (ReceiveOrderBean) data;
                        // The checkbox shows at status 7 or 1 and hides at 8. For any other status
                        // the recycled view keeps whatever visibility it had.
                        if (status == 7 || status == 1) {
                            setVisible(R.id.checkbox, true);
                        } else if (status == 8) {

                            setVisible(R.id.checkbox, false);
                        }
                        CheckBox checkBox = getView(R.id.checkbox);
                        checkBox.setChecked(bean.isCheck());
                        // The listener is replaced on every bind, so it always writes to the bean
                        // this row now shows. After the click the select-all box is recomputed.
                        // For example, ticking the last unticked row of three makes it ticked.
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bean.setCheck(checkBox.isChecked());
                                checkAll.setChecked(isCheckAll());
                                notifyDataSetChanged();
                            }
                        });
                        setText(R.id.tvNum, "#" + bean.getOrderShortNum());
                        // tvTime holds the countdown view R.id.tvCountTime, not the R.id.tvTime
                        // text. Status 1 shows the delivery-time text and hides the countdown, and
                        // every other status does the reverse.
                        CountTimeView tvTime = getView(R.id.tvCountTime);
                        tvTime.setContext(context);
                        if (status == 1) {
                            setVisible(R.id.tvTime, true);
                            setVisible(R.id.tvCountTime, false);
                        } else {
                            setVisible(R.id.tvTime, false);
                            setVisible(R.id.tvCountTime, true);
                        }
                        // The countdown always receives the elapsed time, and its second argument
                        // is true only at status 7.
                        tvTime.setTime(bean.getElapsedTime(), status == 7);
                        setText(R.id.tvTime, bean.getDeliveryTime() + "送达");
                        setText(R.id.tvName, bean.getCustomerName());
                        setText(R.id.tvPhone, bean.getCustomerTel());
                        FlowViewGroup flowViewGroup = getView(R.id.flow_layout);
                        // A new adapter on each bind renders one item_goods tag for each goods
                        // string.
                        flowViewGroup.setAdapter(new FlowSimpleAdapter<String>(bean.getGoodsList(), mActivity, R.layout.item_goods) {
                            @Override
                            public void onBindView(ViewGroup viewGroup, View view, String s, int position) {
                                TextView tag = (TextView) view.findViewById(R.id.tv);
                                tag.setText(s);
                            }
                        });
                    }
                };
            }
        };

    }

    /**
     * Gives true for an empty list, since no bean fails the test.
     */
    private boolean isCheckAll() {
        for (ReceiveOrderBean receiveOrderBean : list) {
            if (!receiveOrderBean.isCheck()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true at the first ticked bean, so false, true, false stops at the second. An empty
     * list gives false.
     */
    private boolean checkNone() {
        for (ReceiveOrderBean receiveOrderBean : list) {
            if (receiveOrderBean.isCheck()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void initToolBar() {
        topBanner.setCentreTextColor(Color.WHITE);
        topBanner.setBgColor(Color.parseColor("#4F94EF"));
        // The toolbar back sets RESULT_OK on the host activity before closing, while imgBack only
        // closes.
        setLeft(R.drawable.star_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setResult(Activity.RESULT_OK);
                finishAll();
            }
        });
    }

    @Override
    public OnRecyclerViewItemClickListener<ReceiveOrderBean> getOnItemClickListener() {
        // Rows have no click action, so selecting happens only through their checkboxes.
        return null;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Every reload starts with the select-all box unticked.
        checkAll.setChecked(false);
    }

    @Override
    protected void onSuccess(ReceiveOrderDataList dataList) {
        super.onSuccess(dataList);
        // A null or empty list hides the bar even on the rb_no_set tab. With rows, the bar follows
        // the checked tab, and no checked tab (id -1) also hides it.
        if (dataList.getList() == null || dataList.getList().size() == 0) {
            llBottom.setVisibility(View.GONE);
        } else {
            if (radiogroup.getCheckedRadioButtonId() == R.id.rb_no_set) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
        }
    }
}
