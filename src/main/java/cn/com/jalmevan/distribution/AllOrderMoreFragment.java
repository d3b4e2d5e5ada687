/*
 * Shows three buttons, and each one opens the other-order list screen with a fixed status and a
 * matching title.
 */
package cn.com.jalmevan.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.distribution.utils.JumpUtils;

public class AllOrderMoreFragment extends BaseFragment implements View.OnClickListener{
    private TextView tvSended;
    private TextView tvGuiDang;
    private TextView tvExiting;

    @Override
    protected int getLayoutId() {
        return R.layout.all_order_more_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvSended = findViewById(R.id.tvSended);
        tvGuiDang = findViewById(R.id.tvGuiDang);
        tvExiting = findViewById(R.id.tvExiting);

        tvSended.setOnClickListener(this);
        tvGuiDang.setOnClickListener(this);
        tvExiting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSended) {
            JumpUtils.toStarGrabOrderOtherListActivity(mActivity, 4, getString(R.string.delivered2));
        } else if (id == R.id.tvGuiDang) {
            JumpUtils.toStarGrabOrderOtherListActivity(mActivity, 5, getString(R.string.archived));
        } else if (id == R.id.tvExiting) {
            JumpUtils.toStarGrabOrderOtherListActivity(mActivity, 3,getString(R.string.transferring));
        }
    }
}
