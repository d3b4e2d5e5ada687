/*
 * Shows order statistics for one day at a time, starting with today. Previous and next buttons
 * move a day offset, count, relative to today, and each step requests figures for that single day,
 * using it as both start and end date. The layout comes from a data-binding object built in
 * getSuccessLayoutByView rather than from a layout id. Each request shows a wait dialog, fills the
 * counts and money fields on success, and always ends by dismissing the dialog and showing the
 * content.
 */
package cn.com.jalmevan.distribution;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseLodingFragment;
import cn.com.jalmevan.distribution.databinding.StarordercountFragmentBinding;
import cn.com.jalmevan.distribution.mode.OrderCountBean;
import cn.com.jalmevan.distribution.utils.JumpUtils;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.TimeUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@Route(path = "/distribution/starOrderCount")
public class StarOrderCountFragment extends BaseLodingFragment {
    /**
     * Created in getSuccessLayoutByView; initSuccessView and the request callbacks rely on it
     * being set by then.
     */
    StarordercountFragmentBinding mBinding;
    /**
     * Day offset from today: 0 is today and -1 is the day before. The tvNext handler only
     * increments while the value is negative, so it never goes above 0.
     */
    int count = 0;


    @Override
    public void initToolBar() {
        removeDivider();
        topBanner.setCentreTextColor(Color.WHITE);
        topBanner.setRightTextColor(Color.WHITE);
        setCenter(getString(R.string.order_statistics));
        topBanner.setBgColor(Color.parseColor("#4F94EF"));
        setLeft(R.drawable.star_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
        setRight(getString(R.string.history), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toStarOrderSearchActivity(mActivity);
            }
        });
    }

    @Override
    protected boolean inflateSuccessViewById() {
        // Returning false pairs with getSuccessLayoutByView, which supplies the binding's root
        // view; getSuccessLayoutId accordingly returns 0.
        return false;
    }

    @Override
    protected View getSuccessLayoutByView(FrameLayout scuccessRootView) {
        mBinding = StarordercountFragmentBinding.inflate(mInflater);
        return mBinding.getRoot();
    }

    @Override
    protected int getSuccessLayoutId() {
        return 0;
    }

    @Override
    protected void initSuccessView(Bundle savedInstanceState) {
        // Start and end are the same date, so the figures cover exactly one day.
        requestOrderCount(getToday(), getToday());
        mBinding.tvDate.setText(getToday());
        mBinding.tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When leaving today (count 0 to -1), the next button takes the darker gray,
                // showing it can be used again.
                if (count == 0) {
                    mBinding.tvNext.setTextColor(getResources().getColor(R.color.gray_4A4A4A));
                }
                count--;
                // count is decremented before use; for example, from 0 it becomes -1, and that
                // offset is applied to today's date for both the request and the label.
                requestOrderCount(TimeUtils.getFrontBackDate(getToday(), count), TimeUtils.getFrontBackDate(getToday(), count));
                mBinding.tvDate.setText(TimeUtils.getFrontBackDate(getToday(), count));
            }
        });
        mBinding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At count 0 (today) the click does nothing, which keeps the view from moving into
                // future dates.
                if (count < 0) {
                    if (count == -1) {
                        // At -1 the step is about to return to today, so the next button switches
                        // to the lighter gray used for its unusable state.
                        mBinding.tvNext.setTextColor(Color.parseColor("#9b9b9b"));
                    }
                    count++;
                    requestOrderCount(TimeUtils.getFrontBackDate(getToday(), count), TimeUtils.getFrontBackDate(getToday(), count));
                    mBinding.tvDate.setText(TimeUtils.getFrontBackDate(getToday(), count));
                }
            }
        });
    }

    private void requestOrderCount(String starTime, String endTime) {
        RequestParem param = RequestParamUtils.getSearchOrderCount(starTime, endTime);
        // getTag() is passed to the listener along with the result type.
        NetInterfaceFactory.getNetInterface().doRequest(param, new RequestListner<OrderCountBean>(getTag(), OrderCountBean.class) {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog(getString(R.string.loading));
            }

            @Override
            public boolean onSuccess(OrderCountBean data) throws Exception {
                mBinding.setData(data);
                // tvCount and tvServiceNum both show the service count.
                show(mBinding.tvCount, data.getServiceNum());
                show(mBinding.tvServiceNum, data.getServiceNum());
                show(mBinding.tvTakingNum, data.getTakingNum());
                show(mBinding.tvDeliverNum, data.getDeliveringNum());
                show(mBinding.tvConveyNum, data.getConveyNum());
                // For a language code ending in "zh", the currency text follows the amount (e.g.
                // "12.5" then money); otherwise it comes first.
                if (Locale.getDefault().getLanguage().endsWith("zh")) {
                    mBinding.tvTotalPrice.setText(data.getOrderTotalPrice() + getString(R.string.money));
                    mBinding.tvIncome.setText(data.getIncome() + getString(R.string.money));
                } else {
                    mBinding.tvTotalPrice.setText(getString(R.string.money) + data.getOrderTotalPrice());
                    mBinding.tvIncome.setText(getString(R.string.money) + data.getIncome());
                }
                return super.onSuccess(data);
            }

            @Override
            public void onEnd(ResultMessage resultMessage) {
                super.onEnd(resultMessage);
                showSuccessView();
                dismissWaitDialog();
                if (!resultMessage.isSuccess()) {
                    AlyToast.show(resultMessage.getMessage());
                }
            }
        });
    }

    private void show(TextView tvNum, int num) {
        // Counts of 0 and 1 use the singular string and 2 or more the plural; for example, 1 shows
        // "1  " plus the order string.
        if (num >= 2) {
            tvNum.setText(num + "  " + getString(R.string.orders));
        } else {
            tvNum.setText(num + "  " + getString(R.string.order));
        }
    }

    public String getToday() {
        // The yyyy-MM-dd text uses the device's current date and time zone, and it is also the
        // base date for every offset computed from count.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        return sdf.format(calendar.getTime());
    }

    @Override
    public void onReloadData() {
        requestOrderCount(getToday(), getToday());
    }
}
