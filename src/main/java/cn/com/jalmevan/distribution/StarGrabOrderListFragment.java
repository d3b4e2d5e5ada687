/*
 * Hosts the order list under two radio buttons, one for grab status and one for deliver status,
 * plus a badge with the pending deliver count. Each tap builds a new StarGrabOrderItemListFragment
 * for the chosen status, replaces the content area with it, and wires its refresh back to the
 * badge reload. The badge also reloads on view setup and on new-message events, which arrive only
 * while the view is registered.
 */
package cn.com.jalmevan.distribution;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.eventbus.NewMessagePushEvent;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/distribution/starGrabOrderList")
public class StarGrabOrderListFragment extends BaseFragment implements View.OnClickListener {


    public static final int STATUS_GRAB = 1;//待抢
    public static final int STATUS_DELIVER = 2;//待配单

    private RadioButton rbGroup;
    private RadioButton rbOrder;
    /**
     * Parallel to mStatusList: button i selects status mStatusList[i], so both arrays must keep
     * the same order and length.
     */
    private RadioButton[] mRbList;
    private int groupId;

    private TextView tvGrabedNum;

    public static StarGrabOrderListFragment getInstance(int groupId) {
        StarGrabOrderListFragment fragment = new StarGrabOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key-id", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Index 0 is the grab status that onCreateView shows first.
     */
    private int[] mStatusList = {STATUS_GRAB, STATUS_DELIVER};

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvGrabedNum = (TextView) findViewById(R.id.tv_grabed_num);
        rbGroup = (RadioButton) findViewById(R.id.rb_group);
        rbOrder = (RadioButton) findViewById(R.id.rb_order);
        rbOrder.setOnClickListener(this);
        rbGroup.setOnClickListener(this);
        mRbList = new RadioButton[]{rbGroup, rbOrder};
        loadDeliverNum();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getInt("key-id");
        }
    }

    /**
     * Checks only the tapped button and unchecks the other. A tap on the button already selected
     * still builds and swaps in a new child list.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0, count = mRbList.length; i < count; i++) {
            boolean isMatch = v == mRbList[i];
            mRbList[i].setChecked(isMatch);

            if (isMatch) {
                setCurrentItem(mStatusList[i]);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.star_graborder_list_fragment;
    }

    /**
     * A new child is made on every call and replace discards the old one. commitAllowingStateLoss
     * lets the swap run even after state was saved, though the swap is then missing from that
     * saved state.
     */
    private void setCurrentItem(int status) {
        StarGrabOrderItemListFragment fragment = StarGrabOrderItemListFragment.getInstance(groupId, status);
        fragment.setmNumListener(new StarGrabOrderItemListFragment.NumListener() {
            @Override
            public void updateGrabOrderNum() {
                loadDeliverNum();
            }
        });
        mFragmentManager.beginTransaction().replace(R.id.flContent, fragment).commitAllowingStateLoss();
    }

    /**
     * Shows the grab list first and starts receiving events; the matching unregister is in
     * onDestroyView, so a recreated view registers again.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setCurrentItem(mStatusList[0]);
        EventBus.getDefault().register(this);

    }

    /**
     * Same badge rule as the group screen: an empty string or "0" hides it, any other string is
     * shown, and a failed request hides it.
     */
    private void loadDeliverNum() {
        final RequestParem requestParem = RequestParamUtils.getDeliveryNum();
        IonNetInterface.get().doRequest(requestParem, new RequestListner<String>(String.class) {
            @Override
            public boolean onSuccess(String s) throws Exception {
                if (!TextUtils.isEmpty(s) && !TextUtils.equals("0", s)) {
                    tvGrabedNum.setVisibility(View.VISIBLE);
                    tvGrabedNum.setText(s);
                } else {
                    tvGrabedNum.setVisibility(View.GONE);
                }

                return super.onSuccess(s);
            }

            @Override
            public void onEnd(ResultMessage e) {
                if (!e.isSuccess()) {
                    tvGrabedNum.setVisibility(View.GONE);
                }
                super.onEnd(e);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only when the shared static flag is set, then always clears it, so later events
     * without a new flag do nothing. The subscription runs on the main thread, so the badge can be
     * updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newNotice(NewMessagePushEvent event) {
        //收 到 新的消息
        if (Constant.hasNewMessageToRead) {
            loadDeliverNum();
        }
        Constant.hasNewMessageToRead = false;
    }
}
