/*
 * Loads and shows the details of the order whose code is passed to getInstance. The view comes
 * from a data-binding inflate in getSuccessLayoutByView, not from a layout id. initSuccessView and
 * onReloadData both call loadDetailInfo, which requests the detail, binds the returned bean, fills
 * the goods list, and wires the phone and map taps. onEnd calls showSuccessView whether the
 * request succeeded or not, and toasts the message on failure.
 */
package cn.com.jalmevan.distribution;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseLodingFragment;
import cn.com.jalmevan.base.adapter.listview.CommonAdapter;
import cn.com.jalmevan.base.adapter.listview.ViewHolder;
import cn.com.jalmevan.distribution.databinding.AllorderDetailinfoFragmentBinding;
import cn.com.jalmevan.distribution.mode.AllOrderDetailBean;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.RunTimePermissionUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

/**
 * 类描述：星耀抢单订单信息
 */
public class AllOrderDetailInfoFragment extends BaseLodingFragment {

    private String code;
    /**
     * Set in getSuccessLayoutByView; the callback in loadDetailInfo writes through it, so the
     * inflate must happen before the request returns.
     */
    AllorderDetailinfoFragmentBinding mBinding;

    public static AllOrderDetailInfoFragment getInstance(String code) {
        AllOrderDetailInfoFragment fragment = new AllOrderDetailInfoFragment();
        Bundle args = new Bundle();
        args.putString("key-string", code);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            code = getArguments().getString("key-string");
        }
    }

    @Override
    protected boolean inflateSuccessViewById() {
        // The success view is built by the binding inflate below, which is why getSuccessLayoutId
        // returns 0.
        return false;
    }

    @Override
    protected View getSuccessLayoutByView(FrameLayout scuccessRootView) {
        mBinding = AllorderDetailinfoFragmentBinding.inflate(mInflater);
        return mBinding.getRoot();
    }

    @Override
    protected int getSuccessLayoutId() {
        return 0;
    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        loadDetailInfo();
    }

    @Override
    public void onReloadData() {
        // A reload repeats the whole request and replaces the adapter and listeners with new ones.
        loadDetailInfo();
    }

    private void loadDetailInfo() {
        RequestParem param = RequestParamUtils.getStatusOrderDetailInfo(code);
        IonNetInterface.get().doRequest(param, new RequestListner<AllOrderDetailBean>(AllOrderDetailBean.class) {
            @Override
            public boolean onSuccess(final AllOrderDetailBean allOrderDetailBean) throws Exception {
                // setData hands the bean to the layout's bindings. The create time is set by hand
                // so it carries the localized label and a full-width colon.
                mBinding.setData(allOrderDetailBean);
                mBinding.tvCreateTime.setText(getString(R.string.order_time) + "：" + allOrderDetailBean.getOrderCreateTimeStr());
                mBinding.listview.setAdapter(new CommonAdapter<AllOrderDetailBean.OrderGoodsEntity>(mActivity, allOrderDetailBean.getOrderGoods(), R.layout.item_allorder_goods) {
                    @Override
                    public void convert(ViewHolder holder, AllOrderDetailBean.OrderGoodsEntity orderGoodsEntity, int position) {
                        holder.getConvertView().setBackgroundResource(R.color.gray_fafafa);
                        holder.setText(R.id.tvGoodName, orderGoodsEntity.getTitle());
                        holder.setText(R.id.tvGoodNum, "x" + orderGoodsEntity.getNumber());
                        holder.setText(R.id.tvGoodPrice, getString(R.string.money2) + orderGoodsEntity.getSalePrice());
                        TextView tvGoodOriginPrice = (TextView) holder.getView(R.id.tvGoodOriginPrice);
                        // With no original amount, the price shows in dark gray and the old-price
                        // view turns INVISIBLE, keeping its space. Otherwise the price turns red
                        // and the original amount appears with a ¥ prefix and strike-through.
                        if (TextUtils.isEmpty(orderGoodsEntity.getOriginalGdAmount())) {
                            holder.setTextColor(R.id.tvGoodPrice, Color.parseColor("#4a4a4a"));
                            //设置不显示 下面又显示新的价格
                            tvGoodOriginPrice.setVisibility(View.INVISIBLE);
                        } else {
                            holder.setTextColor(R.id.tvGoodPrice, Color.parseColor("#F2596C"));
                            tvGoodOriginPrice.setVisibility(View.VISIBLE);
                            holder.setText(R.id.tvGoodOriginPrice, "¥" + orderGoodsEntity.getOriginalGdAmount());
                            //设置中划线
                            tvGoodOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                        // Only the last row shows R.id.view. With 3 goods, position 2 gives 2 + 1
                        // == 3. Both branches set visibility because rows are reused.
                        if ((position + 1) == allOrderDetailBean.getOrderGoods().size()) {
                            holder.setVisible(R.id.view, true);
                        } else {
                            holder.setVisible(R.id.view, false);
                        }
                    }
                });
                //拨号
                mBinding.tvCustomrTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials whatever number the text view currently shows, through the
                        // runtime-permission helper.
                        RunTimePermissionUtils.onCall(mActivity, mBinding.tvCustomrTel.getText().toString());
                    }
                });
                mBinding.tvShopTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RunTimePermissionUtils.onCall(mActivity, mBinding.tvShopTel.getText().toString());
                    }
                });
                //起点终点跳转
                mBinding.tvStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The start tap passes the shop's name, pickup place and coordinates with
                        // a trailing 0; the end tap passes the customer's with 1.
                        JumpUtils.toAddressMapActivity(getActivity(), allOrderDetailBean.getShopName(),
                                allOrderDetailBean.getPickUpPlace(), allOrderDetailBean.getShopLatDou(),
                                allOrderDetailBean.getShopLonDou(), 0);
                    }
                });

                mBinding.tvEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toAddressMapActivity(getActivity(), allOrderDetailBean.getCustomerName(),
                                allOrderDetailBean.getCustomerAddress(), allOrderDetailBean.getAddressLatDou(),
                                allOrderDetailBean.getAddressLonDou(), 1);
                    }
                });


                return super.onSuccess(allOrderDetailBean);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                if (!e.isSuccess()) {
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }
}
