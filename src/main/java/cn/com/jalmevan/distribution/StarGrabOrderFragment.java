/*
 * Shows the courier's grab-order groups in a pull-to-refresh list, plus a badge counting orders
 * waiting to be assigned. A pull, the first layout pass, onReloadData and any activity result all
 * end in loadGroup, and a pull also calls loadDeliverNum; the two requests run independently. The
 * group request's onEnd stops the refresh spinner and re-enables pulling, whether the request
 * succeeded or not. Tapping a group opens the order list in grab status for that group; tapping
 * the deliver label opens the list in deliver status with group id 0 and the name "zh".
 */
package cn.com.jalmevan.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseLodingFragment;
import cn.com.jalmevan.base.adapter.recyclerview.CommonAdapter;
import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;
import cn.com.jalmevan.distribution.mode.GroupResultBean;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.widget.pullrecyclerview.CstSwipeRefreshLayout;
import cn.com.jalmevan.widget.toast.AlyToast;

import java.util.List;

public class StarGrabOrderFragment extends BaseLodingFragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Found in initSuccessView; every load method touches these views, so no load may start before
     * that method has run.
     */
    private CstSwipeRefreshLayout cstSwipeRefreshLayout;
    private TextView tvEmptyGroup;
    private RecyclerView recyclerview;
    private TextView tvDeliver;
    private TextView tvDeliverNum;

    private void loadGroup() {
        final RequestParem requestParem = RequestParamUtils.getSnatchGroupList();
        IonNetInterface.get().doRequest(requestParem, new RequestListner<GroupResultBean>(GroupResultBean.class) {
            // Each success builds a fresh adapter over the returned list, so the rows mirror the
            // latest response instead of merging with older ones.
            @Override
            public boolean onSuccess(List<GroupResultBean> beanList) throws Exception {
                tvEmptyGroup.setVisibility(View.GONE);
                recyclerview.setVisibility(View.VISIBLE);
                recyclerview.setAdapter(new CommonAdapter<GroupResultBean>(mActivity, R.layout.item_group, beanList) {
                    @Override
                    public void convert(ViewHolder holder, GroupResultBean groupResultBean) {
                        holder.setText(R.id.tvGroupName, groupResultBean.getSnatchGroupName());
                        holder.setText(R.id.tvGroupNum, groupResultBean.getNumber() + "");
                        // A count of 0 hides the number, e.g. a group with 3 orders shows "3" and
                        // one with 0 shows nothing.
                        holder.setVisible(R.id.tvGroupNum, groupResultBean.getNumber() != 0);
                        StarGrabOrderFragment.this.setOnClickListener(holder.getView(R.id.layout), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpUtils.toStarGrabOrderListActivity(mActivity, groupResultBean.getSnatchGroupId(), StarGrabOrderListFragment.STATUS_GRAB, groupResultBean.getSnatchGroupName());
                            }
                        });
                    }
                });
                return super.onSuccess(beanList);
            }

            // Runs after success and failure alike, so the spinner is stopped and the page shown
            // on either path. Error code -10005 switches to the empty-group label instead of a
            // toast; any other failure shows the server message and leaves the list as it was.
            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                showSuccessView();
                cstSwipeRefreshLayout.setRefreshing(false);
                cstSwipeRefreshLayout.setEnabled(true);
                if (!e.isSuccess()) {
                    if (e.getErrorCode() == -10005) {
                        tvEmptyGroup.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    } else {
                        AlyToast.show(e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Reloads the groups for every request and result code, so the group counts refresh whenever a
     * started activity returns; the deliver badge is not reloaded here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadGroup();
    }

    @Override
    public void onReloadData() {
        loadGroup();
    }

    private void loadDeliverNum() {
        final RequestParem requestParem = RequestParamUtils.getDeliveryNum();
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            // The badge hides for an empty string or "0" and otherwise shows the string as sent,
            // e.g. "4" shows 4.
            @Override
            public boolean onSuccess(String s) throws Exception {
                if (!TextUtils.isEmpty(s) && !TextUtils.equals("0", s)) {
                    tvDeliverNum.setVisibility(View.VISIBLE);
                    tvDeliverNum.setText(s);
                } else {
                    tvDeliverNum.setVisibility(View.GONE);
                }
                return super.onSuccess(s);
            }

            // A failed count request hides the badge rather than keeping an older number.
            @Override
            public void onEnd(ResultMessage e) {
                if (!e.isSuccess()) {
                    tvDeliverNum.setVisibility(View.GONE);
                }
                super.onEnd(e);
            }
        });
    }

    /**
     * Sets the spinner first so a refresh is visibly in progress, then starts the same loads a
     * manual pull would.
     */
    private void autoRefresh() {
        cstSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadGroup();
        loadDeliverNum();
    }

    @Override
    protected int getSuccessLayoutId() {
        return R.layout.tab_graborder_fragment;
    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        tvEmptyGroup = (TextView) findViewById(R.id.tvEmptyGroup);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tvDeliver = (TextView) findViewById(R.id.tvDeliver);
        tvDeliverNum = (TextView) findViewById(R.id.tvDeliverNum);
        tvDeliver.setOnClickListener(new View.OnClickListener() {
            // Group id 0 and the name "zh" are the pair StarGrabOrderItemListFragment checks,
            // together with STATUS_DELIVER, to title its list as assigned orders.
            @Override
            public void onClick(View v) {
                JumpUtils.toStarGrabOrderListActivity(mActivity, 0, StarGrabOrderListFragment.STATUS_DELIVER, "zh");
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(mActivity));
        cstSwipeRefreshLayout = (CstSwipeRefreshLayout) findViewById(R.id.pull_resylerview_srf);
        cstSwipeRefreshLayout.setOnRefreshListener(this);
        cstSwipeRefreshLayout.setColorSchemeResources(Constant.MD_RF_COLOR);
        // Posted so the first refresh runs after the layout has been attached, where setting the
        // spinner takes effect.
        cstSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        });
    }

}
