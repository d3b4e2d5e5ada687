/*
 * Shows a pull-to-refresh list of delivery orders for one status code, fetched through
 * RequestParamUtils.getStatusOrderList and drawn by an inline adapter over the shared list field.
 * Each row shows the order's times, parties and addresses, with tap targets that dial a phone
 * number or open a map. Its action button changes with the order's own status, and for statuses 3
 * and 4 it sends a take or confirm request and then refreshes the list. When the fragment's status
 * is 4, an extra button asks the server to archive everything and then empties the local list.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.base.BasePullRecyclerViewFragment;
import cn.com.jalmevan.base.BaseRecyclerViewAdapter;
import cn.com.jalmevan.base.BaseRecyclerViewHolder;
import cn.com.jalmevan.distribution.mode.StarGrabOrderDataList;
import cn.com.jalmevan.distribution.mode.StarGraborderBean;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.distribution.widget.CountTimeView;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.RunTimePermissionUtils;
import cn.com.jalmevan.widget.pullrecyclerview.OnRecyclerViewItemClickListener;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/distribution/allOrderItem")
public class AllOrderItemFragment extends BasePullRecyclerViewFragment<StarGrabOrderDataList, StarGraborderBean> {

    /**
     * Read from the arguments in onCreate, and defaults to 0 when none are set. It picks the list
     * request, sets the title only when above 2, and shows the archive button only when exactly 4.
     */
    private int status;

    @Override
    public void initToolBar() {
        // The back arrow calls finishAll rather than just popping this fragment.
        setLeft(R.drawable.star_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllOrderItemFragment.this.finishAll();
            }
        });
        topBanner.setCentreTextColor(Color.WHITE);
        topBanner.setBgColor(Color.parseColor("#4F94EF"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.star_allorder_layout;
    }

    /**
     * Sends the archive-all request. On success it shows a toast, then clears and redraws the
     * local list instead of fetching it again.
     */
    private void loadGuiDang() {

        RequestParem requestParem = RequestParamUtils.getPigeonholeAll();
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            @Override
            public boolean onSuccess(String s) throws Exception {
                AlyToast.show(getString(R.string.archive_success));
                // The rows are cleared in place, so the adapter built in getAdapter over the same
                // list shows an empty page after the redraw.
                list.clear();
                notifyDataSetChanged();
                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                // This runs on success and on failure, so the page always leaves its loading
                // state; the server's message is shown only when the request failed.
                showSuccessView();
                if (!e.isSuccess()) {
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }

    /**
     * Only the status goes into the arguments, under "key-int". onCreate also looks for a title
     * under "key-string".
     */
    public static AllOrderItemFragment getInstance(int status) {
        AllOrderItemFragment fragment = new AllOrderItemFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("key-int", status);

        fragment.setArguments(bundle);
        return fragment;
    }

    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("key-int");
            title = getArguments().getString("key-string");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // For example, status 3 or 4 puts the title in the top banner, while status 2 keeps the
        // banner's own text.
        if (status > 2) {
            setCenter(title);
        }

        if (status == 4) {
            // The archive button stays hidden in the layout unless the status is 4.
            TextView tvGuiDang = findViewById(R.id.tvGuiDang);
            tvGuiDang.setVisibility(View.VISIBLE);
            tvGuiDang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadGuiDang();
                }
            });
        }
    }

    @Override
    public boolean isPullDown() {
        // Both pull gestures are turned on for the base list.
        return true;
    }

    @Override
    public boolean isPullUp() {
        return true;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public RequestParem getRequestParem() {
        // The request is built from the current status each time the base class asks for it.
        return RequestParamUtils.getStatusOrderList(status);

    }

    @Override
    public Class<StarGrabOrderDataList> getDataClass() {
        return StarGrabOrderDataList.class;
    }

    @Override
    public OnRecyclerViewItemClickListener<StarGraborderBean> getOnItemClickListener() {
        return new OnRecyclerViewItemClickListener<StarGraborderBean>() {
            @Override
            public void onClick(int position, StarGraborderBean starGraborderBean) {
                // Tapping a row opens the detail screen for that order.
                JumpUtils.toStarAllOrderDetailActivity(mActivity, starGraborderBean);
            }
        };
    }

    @Override
    public BaseRecyclerViewAdapter<StarGraborderBean> getAdapter() {
        // The adapter is built over the list field, which the base class fills and loadGuiDang
        // clears.
        return new BaseRecyclerViewAdapter<StarGraborderBean>(mActivity, list) {
            @Override
            protected int getViewType(int position) {
                // Every row uses the same layout, so one view type is enough.
                return 0;
            }

            @Override
            protected BaseRecyclerViewHolder<StarGraborderBean> getViewHolder(final Context context, ViewGroup viewGroup, int viewType) {

                return new cn.com.jalmevan.base.adapter.recyclerview.ViewHolder(context, mInflater.inflate(R.layout.all_order_item_fragment,
                        viewGroup, false)) {
                    @Override
                    public void bindData(int position, Object data) {
                        // Any background drawable is removed before the row's content is bound.
                        getItemView().setBackgroundDrawable(null);
                        final StarGraborderBean bean = (StarGraborderBean) data;

                        CountTimeView tvTime = getView(R.id.tvTimes);
                        // The context is given before setTime, so the timer view has it ready when
                        // it starts from the elapsed time and status.
                        tvTime.setContext(context);
                        tvTime.setTime(bean.getElapsedTime(), bean.getStatus());
                        // Joins the label, a full-width colon, the delivery date, a space and the
                        // delivery time.
                        setText(R.id.tvArriveTime, getString(R.string.delivered) + "：" +
                                bean.getDeliveryDate() + " " + bean.getDeliveryTime());

                        setText(R.id.tvShortOrderId, "#" + bean.getOrderShortNum());
                        setText(R.id.tvOrderFrom, bean.getSysName());
                        // The booking tag is shown only when orderIsBook equals 1.
                        setVisible(R.id.tvBook, bean.getOrderIsBook() == 1);

                        setText(R.id.tvShopName, bean.getShopName());
                        // Tapping the shop name dials the shop, and tapping the customer name
                        // dials the customer, both through the runtime permission helper.
                        setOnClickListener(R.id.tvShopName, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RunTimePermissionUtils.onCall(mActivity, bean.getShopTel());
                            }
                        });
                        setOnClickListener(R.id.tvUserName, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RunTimePermissionUtils.onCall(mActivity, bean.getCustomerTel());
                            }
                        });

                        setText(R.id.tvStart, bean.getPickUpPlace());
                        // The pickup address opens the map with the shop's name and coordinates
                        // and mode 0. The customer address below uses the customer's details and
                        // mode 1.
                        setOnClickListener(R.id.tvStart, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JumpUtils.toAddressMapActivity(getActivity(), bean.getShopName(),
                                        bean.getPickUpPlace(), bean.getShopLatDou(), bean.getShopLonDou(), 0);
                            }
                        });
                        setText(R.id.tvEnd, bean.getCustomerAddress());
                        setOnClickListener(R.id.tvEnd, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JumpUtils.toAddressMapActivity(getActivity(), bean.getCustomerName(),
                                        bean.getCustomerAddress(), bean.getAddressLatDou(), bean.getAddressLonDou(), 1);
                            }
                        });

                        // The fee is shown as the currency string followed by the raw fee value.
                        setText(R.id.tvDeliverFee, getString(R.string.money2) + bean.getDeliveryFee());
                        setText(R.id.tvUserName, bean.getCustomerName());

                        TextView tvAction = getView(R.id.tvAction);


                        // The action button depends on the order status. Only statuses 3 and 4 get
                        // a click handler; a reused row drops the one its last order set.
                        tvAction.setOnClickListener(null);
                        tvAction.setClickable(false);
                        switch (bean.getStatus()) {
                            case 3:
                                // Status 3 uses a yellow button. Tapping it sends the take request
                                // (index 1).
                                AllOrderItemFragment.this.setBackground(tvAction, R.drawable.button_bg_yellow_ff8a10);
                                setText(tvAction, getString(R.string.products_taken));
                                tvAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData(bean.getCode(), 1);
                                    }
                                });
                                break;
                            case 4:
                                // Status 4 uses a blue button. Tapping it sends the confirm
                                // request (index 2).
                                AllOrderItemFragment.this.setBackground(tvAction, R.drawable.button_bg_blue_4f94ef);
                                setText(tvAction, getString(R.string.delivery_confirmed));
                                tvAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData(bean.getCode(), 2);
                                    }
                                });
                                break;
                            case 5:
                                AllOrderItemFragment.this.setBackground(tvAction, R.drawable.button_bg_gray_d1d1d1);
                                // Status 5 shows a gray button whose text depends on whether the
                                // order has been archived.
                                if (bean.isArchive()) {
                                    setText(tvAction, getString(R.string.archived));
                                } else {
                                    setText(tvAction, getString(R.string.delivered2));
                                }

                                break;
                            case 6:
                                AllOrderItemFragment.this.setBackground(tvAction, R.drawable.button_bg_gray_d1d1d1);
                                setText(tvAction, getString(R.string.transferring));
                                break;
                            // Any other status leaves the button's look as the last bind of this
                            // row set it.
                            default:
                                break;
                        }

                    }
                };
            }
        };

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
    }

    /**
     * Index 1 builds the take-order request and index 2 builds the confirm request, both keyed by
     * the order code.
     */
    private void loadData(String code, final int index) {
        RequestParem requestParem = null;
        if (index == 1) {
            requestParem = RequestParamUtils.getAcquireOrder(code);
        } else if (index == 2) {
            requestParem = RequestParamUtils.getConfirmOrder(code);
        }

        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            @Override
            public void onStart() {
                super.onStart();
                // A wait dialog covers the screen from the start of the request until onEnd closes
                // it.
                showWaitDialog(getString(R.string.loading));
            }

            @Override
            public boolean onSuccess(String s) throws Exception {
                // A successful action reloads the list, so the row picks up its new status and
                // button.
                onRefresh();
                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                dismissWaitDialog();
                // The server's message is shown after every request, whether it succeeded or
                // failed.
                AlyToast.show(e.getMessage());
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of RESULT_OK refreshes the list, whatever the request code was.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
