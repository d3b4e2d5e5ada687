/*
 * Shows one order's detail as two tabs, an info page and a process page, both keyed by the order
 * code from the StarGraborderBean passed to getInstance. When the order's status is 3, a button
 * opens a dialog that fetches the shop's deliverer list and lets the user pick one. The send
 * action then calls rollOut with the order code and the chosen deliverId. deliverId is shared by
 * the dialog's grid, the send button and rollOut: 0 means nothing picked, and it returns to 0
 * after a successful transfer.
 */
package cn.com.jalmevan.distribution;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.adapter.recyclerview.CommonAdapter;
import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;
import cn.com.jalmevan.distribution.mode.DeliverListBean;
import cn.com.jalmevan.distribution.mode.StarGraborderBean;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.widget.dialog.MyDialog;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：所有订单详情
 */
@Route(path = "/distribution/allOrderDetail")
public class AllOrderDetailFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreate; initView reads its status, code and shopId, so the
     * fragment must be created through getInstance for this to be non-null by then.
     */
    private StarGraborderBean starGraborderBean;
    private Button btnExit;
    /**
     * Id of the deliverer picked in the dialog, where 0 means none. The field outlives the dialog,
     * so reopening it preselects the last pick.
     */
    private int deliverId;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTitles;
    private FragmentPagerAdapter mAdapter;
    /**
     * Backing list for mAdapter, filled only after the adapter is attached, in the same order as
     * mTitles: index 0 is the info page, index 1 the process page.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Created on the first button press and reused afterwards; each press inflates a new content
     * view into it.
     */
    private MyDialog myDialog;

    /**
     * Stores the order under "key-bean", the key onCreate reads.
     */
    public static AllOrderDetailFragment getInstance(StarGraborderBean bean) {
        AllOrderDetailFragment fragment = new AllOrderDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("key-bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            starGraborderBean = arguments.getParcelable("key-bean");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_order_detail_fragment;
    }

    @Override
    public void initToolBar() {
        setCenter(getString(R.string.delivery_order_details));
        topBanner.setCentreTextColor(Color.WHITE);
        topBanner.setBgColor(Color.parseColor("#4F94EF"));
        setLeft(R.drawable.star_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitles = new String[]{getString(R.string.order_info), getString(R.string.order_process)};
        mTabLayout = (TabLayout) findViewById(R.id.star_allorder_detail);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // getCount reads mFragmentList live, so the pager sees the two pages only once they are
        // added and notifyDataSetChanged runs below.
        mAdapter = new FragmentPagerAdapter(mFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList != null ? mFragmentList.size() : 0;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes mTitles directly, so mTitles needs one entry per page; both hold two
                // here.
                return mTitles[position];
            }
        };
        btnExit = (Button) findViewById(R.id.btnExit);
        // The transfer button is shown only when the status equals 3; any other value hides it.
        if (starGraborderBean.getStatus() == 3) {
            btnExit.setVisibility(View.VISIBLE);
        } else {
            btnExit.setVisibility(View.GONE);
        }
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Each child page gets only the order code and loads its own data from it.
        mFragmentList.add(AllOrderDetailInfoFragment.getInstance(starGraborderBean.getCode()));
        mFragmentList.add(AllOrderStatusFragment.getInstance(starGraborderBean.getCode()));
        mAdapter.notifyDataSetChanged();

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == myDialog) {
                    myDialog = new MyDialog(mActivity);
                }
                // A fresh view is inflated on every press, so listeners and the RecyclerView from
                // earlier presses are not reused.
                final View dialogView = mInflater.inflate(R.layout.dialog_sendpeople_list, null);
                final TextView tvSend = (TextView) dialogView.findViewById(R.id.tvSend);
                tvSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //请选择转出对象
                        if (deliverId == 0) {
                            // Nothing picked yet, so a toast asks the user to choose a target and
                            // the dialog stays open.
                            AlyToast.show(getString(R.string.transfer_to));
                        } else {
                            // rollOut reads deliverId when called; the dialog closes at once,
                            // before the request answers.
                            rollOut();
                            myDialog.dismiss();
                        }
                    }
                });
                // Tapping the outer layout closes the dialog. The inner lll view gets an empty
                // listener, which makes it clickable so taps on it are consumed and do not close
                // the dialog.
                dialogView.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                dialogView.findViewById(R.id.lll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                final RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerview);
                // Deliverers are laid out three per row.
                recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                RequestParem requestParem = RequestParamUtils.getDeliverList(starGraborderBean.getShopId());

                IonNetInterface.get().doRequest(requestParem, new RequestListner<DeliverListBean>(DeliverListBean.class) {

                    @Override
                    public boolean onSuccess(final List<DeliverListBean> list) throws Exception {
                        // The dialog appears only when the list request succeeds; on failure the
                        // user sees just the toast from onEnd.
                        myDialog.showCenter(dialogView);
                        // Marks only entries whose deliveryId equals the current deliverId. With
                        // deliverId 7, the deliverer with id 7 starts selected; with 0, none does
                        // unless an entry has id 0.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setSelect(false);
                            if (list.get(i).getDeliveryId() == deliverId) {
                                list.get(i).setSelect(true);
                            }

                        }

                        recyclerView.setAdapter(new CommonAdapter<DeliverListBean>(mActivity, R.layout.item_dialog_sendpeople, list) {

                            @Override
                            public void convert(final ViewHolder holder, final DeliverListBean deliverListBean) {
                                TextView tvName = (TextView) holder.getView(R.id.tvName);
                                if (deliverListBean.isSelect()) {
                                    tvName.setBackgroundResource(R.drawable.block_blue_4f9aef);
                                    tvName.setTextColor(Color.WHITE);
                                    // The send label turns blue as soon as any selected row is
                                    // bound.
                                    tvSend.setTextColor(Color.parseColor("#007AFF"));
                                } else {
                                    tvName.setBackgroundResource(R.drawable.block_gray_f6f6f6);
                                    tvName.setTextColor(Color.parseColor("#797979"));
                                }
                                holder.setText(R.id.tvName, deliverListBean.getDeliveryName());
                                holder.setOnClickListener(R.id.tvName, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A deliverer whose status is the string "0" cannot be
                                        // picked: the driver_is_resting toast shows and the
                                        // current selection is left unchanged.
                                        if (TextUtils.equals(deliverListBean.getStatus(), "0")) {
                                            AlyToast.show(getString(R.string.driver_is_resting));
                                        } else {
                                            // Clears every entry before marking the tapped one,
                                            // which keeps selection single. notifyDataSetChanged
                                            // then rebinds all rows so their colors match.
                                            for (int i = 0; i < list.size(); i++) {
                                                list.get(i).setSelect(false);
                                            }
                                            deliverListBean.setSelect(true);
                                            deliverId = deliverListBean.getDeliveryId();
                                            tvSend.setTextColor(Color.parseColor("#007AFF"));
                                            notifyDataSetChanged();
                                        }


                                    }
                                });

                            }
                        });
                        return super.onSuccess(list);
                    }

                    @Override
                    public void onEnd(ResultMessage e) {
                        super.onEnd(e);
                        // Runs after success or failure alike; the toast appears only when the
                        // result reports failure.
                        showSuccessView();
                        if (!e.isSuccess()) {
                            AlyToast.show(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Transfers the order to deliverId. On success it clears deliverId, hides the button so the
     * order cannot be sent again, and sets RESULT_OK on the host activity. onEnd shows the server
     * message whether or not the request succeeded.
     */
    private void rollOut() {
        RequestParem requestParem = RequestParamUtils.getRollOut(starGraborderBean.getCode(), deliverId);
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            @Override
            public boolean onSuccess(String s) throws Exception {
                deliverId = 0;
                btnExit.setVisibility(View.GONE);
                // The activity that started the host receives RESULT_OK when the host finishes.
                mActivity.setResult(Activity.RESULT_OK);
                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                AlyToast.show(e.getMessage());
            }
        });
    }

}
