/*
 * Shows the progress history of one order, whose code it receives through its arguments, as a
 * vertical timeline. initView sets up the RecyclerView and then starts the request. When the
 * request succeeds, the callback attaches a new adapter built over the returned list, so the
 * RecyclerView has no adapter until a response arrives. The request's end callback clears the
 * loading state whether or not the request succeeded.
 */
package cn.com.jalmevan.distribution;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.base.adapter.recyclerview.CommonAdapter;
import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;
import cn.com.jalmevan.distribution.mode.AllOrderStatusBean;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.widget.toast.AlyToast;

import java.util.List;

public class AllOrderStatusFragment  extends BaseFragment{
    private String code;
    private RecyclerView mRecyclerView;

    /**
     * The order code is stored under "key-string", and onCreate reads it back from there.
     */
    public static AllOrderStatusFragment getInstance(String code) {
        AllOrderStatusFragment fragment = new AllOrderStatusFragment();
        Bundle bundle = new Bundle();

        bundle.putString("key-string", code);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, code stays null and is still passed to the request.
        if (getArguments() != null) {
            code = getArguments().getString("key-string");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.allorder_status_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.recyclerview);
        // The layout manager has to be set before the adapter is attached in the request callback.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        loadSttaus();
    }

    /**
     * Fetches the order's status entries and shows them as a list.
     */
    private void loadSttaus() {
        RequestParem requestParem = RequestParamUtils.getStatusOrderStatusInfo(code);
        IonNetInterface.get().doRequest(requestParem, new RequestListner<AllOrderStatusBean>(AllOrderStatusBean.class) {
            @Override
            public boolean onSuccess(List<AllOrderStatusBean> allOrderStatusBeans) throws Exception {
                mRecyclerView.setAdapter(new CommonAdapter<AllOrderStatusBean>(mActivity, R.layout.item_star_status, allOrderStatusBeans) {
                    @Override
                    public void convert(ViewHolder holder, AllOrderStatusBean bean) {
                        holder.getItemView().setBackgroundColor(Color.WHITE);
                        // The upper connector is hidden on the first row and the lower one on the
                        // last, so the line joins only between entries. With three entries, row 0
                        // hides its upper line, row 2 hides its lower line and row 1 shows both. A
                        // single entry hides both.
                        holder.getView(R.id.line_up).setVisibility(holder.getLayoutPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
                        holder.getView(R.id.line_down).setVisibility(holder.getLayoutPosition() == mDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                        // Only the first row gets the selected icon, and every later row gets the
                        // unselected one.
                        holder.setImageResource(R.id.iv_item_state, holder.getLayoutPosition() == 0 ? R.drawable.icon_status_select : R.drawable.icon_status_unselect);

                        holder.setText(R.id.tvStatus, bean.getProgressInfo());
                        holder.setText(R.id.tvName, bean.getHandlers());
                        holder.setText(R.id.tvPhone, bean.getHandlersTel());
                        holder.setText(R.id.tvTime, bean.getExecutionTimeStr());
                    }
                });
                return super.onSuccess(allOrderStatusBeans);
            }

            @Override
            public void onEnd(ResultMessage e) {
                super.onEnd(e);
                // This clears the loading view on every outcome; a toast appears only when the
                // request failed.
                showSuccessView();
                if (!e.isSuccess()) {
                    AlyToast.show(e.getMessage());
                }
            }
        });
    }
}
