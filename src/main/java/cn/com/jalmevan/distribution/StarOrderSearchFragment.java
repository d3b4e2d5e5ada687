/*
 * Shows order totals for a date range the user picks. Tapping either date field opens a date
 * picker, and confirming it writes the chosen date into that field. Once both fields hold text and
 * TimeUtils.compareDate2 accepts the pair, requestOrderCount fetches an OrderCountBean and fills
 * the six result views. The text of the two date views is the only state the request reads, since
 * it is taken back as the range.
 */
package cn.com.jalmevan.distribution;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.distribution.mode.OrderCountBean;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.TimeUtils;
import cn.com.jalmevan.widget.toast.AlyToast;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.Calendar;
import java.util.Locale;

/**
 * 历史搜索
 */
@Route(path = "/distribution/starOrderSearch")
public class StarOrderSearchFragment extends BaseFragment {

    private TextView tvCount;
    private TextView tvPrice;
    private TextView tvSendPrice;
    private TextView tvTotalPrice;
    private TextView tvIncome;
    private TextView tvServiceNum;
    private TextView tvStartTime;
    private TextView tvEndTime;

    /**
     * Last date confirmed in any picker, formatted as year-month-day; all picker dialogs write to
     * this one field.
     */
    String date = "";

    @Override
    protected int getLayoutId() {
        return R.layout.starorder_search_fragment;
    }

    @Override
    public void initToolBar() {
        this.topBanner.setCentreTextColor(Color.WHITE);
        setCenter(getString(R.string.history));
        this.topBanner.setBgColor(Color.parseColor("#4F94EF"));
        setLeft(R.drawable.star_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAll();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        removeDivider();
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvSendPrice = (TextView) findViewById(R.id.tvSendPrice);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvIncome = (TextView) findViewById(R.id.tvIncome);
        tvServiceNum = (TextView) findViewById(R.id.tvServiceNum);

        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);

        // Both date fields share getTime and pass themselves, so the confirmed date lands in the
        // field that was tapped.
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTime(tvStartTime);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTime(tvEndTime);
            }
        });
    }

    private String getTime(final TextView tv) {
        final Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. No OnDateSetListener is given because the positive
        // button is replaced below and reads the picker itself.
        final DatePickerDialog datePicker = new DatePickerDialog(mActivity, null, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePicker.setCancelable(true);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatePicker schedulePicker = datePicker.getDatePicker();
                int year = schedulePicker.getYear();
                // DatePicker months are zero-based, so index 2 becomes 3. No zero padding is
                // added, giving text like year-3-5.
                int monthOfYear = schedulePicker.getMonth() + 1;
                int dayOfMonth = schedulePicker.getDayOfMonth();

                date = year + "-" + monthOfYear + "-" + dayOfMonth;
                tv.setText(date);


                // Both fields are read again after every pick, so a query fires when the second
                // date is set and again on any later change; while either field is empty nothing
                // is sent.
                String startTime = tvStartTime.getText().toString();
                String endTime = tvEndTime.getText().toString();
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    // Only a pair for which compareDate2 returns true is queried; otherwise a
                    // toast reports that the start is after the end, and the earlier results stay
                    // on screen.
                    if (TimeUtils.compareDate2(startTime, endTime)) {
                        requestOrderCount(startTime, endTime);
                    } else {
                        AlyToast.show(getString(R.string.start_date_cannot_be_greater_than_the_end_date));
                    }
                }
            }
        });
        datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        datePicker.show();

        // show() does not block, so this returns the value date held when the dialog opened, not
        // the one picked later; both click handlers ignore the return value.
        return date;
    }

    private void requestOrderCount(String startDate, String endDate) {
        // The request parameters are built from the two date strings exactly as they appear in the
        // fields.
        RequestParem requestParem = RequestParamUtils.getSearchOrderCount(startDate, endDate);
        NetInterfaceFactory.getNetInterface().doRequest(requestParem, new RequestListner<OrderCountBean>(getTag(), OrderCountBean.class) {
            @Override
            public void onStart() {
                super.onStart();
                // A wait dialog covers the screen from the start of the request; onEnd dismisses
                // it.
                showWaitDialog(getString(R.string.loading));
            }

            @Override
            public boolean onSuccess(OrderCountBean orderCountBean) throws Exception {
                // Counts of 2 or more take the plural string, so 0 and 1 both use the singular; a
                // count of 1 gives "1  " followed by the order string. tvCount and tvServiceNum
                // receive identical text.
                if (orderCountBean.getServiceNum() >= 2) {
                    tvCount.setText(orderCountBean.getServiceNum() + "  " + getString(R.string.orders));
                } else {
                    tvCount.setText(orderCountBean.getServiceNum() + "  " + getString(R.string.order));
                }
                if (orderCountBean.getServiceNum() >= 2) {
                    tvServiceNum.setText(orderCountBean.getServiceNum() + "  " + getString(R.string.orders));
                } else {
                    tvServiceNum.setText(orderCountBean.getServiceNum() + "  " + getString(R.string.order));
                }
                // The plain price views show the raw values, and tvSendPrice shows the income.
                tvPrice.setText(orderCountBean.getOrderTotalPrice());
                tvSendPrice.setText(orderCountBean.getIncome());

                // Chinese locales put the currency string after the amount and other locales put
                // it before: a total of 12.5 becomes 12.5 followed by the money string, or the
                // money string followed by 12.5.
                if (Locale.getDefault().getLanguage().endsWith("zh")) {
                    tvTotalPrice.setText(orderCountBean.getOrderTotalPrice() + getString(R.string.money));
                    tvIncome.setText(orderCountBean.getIncome() + getString(R.string.money));
                } else {
                    tvTotalPrice.setText(getString(R.string.money) + orderCountBean.getOrderTotalPrice());
                    tvIncome.setText(getString(R.string.money) + orderCountBean.getIncome());
                }

                return super.onSuccess(orderCountBean);
            }

            @Override
            public void onEnd(ResultMessage resultMessage) {
                // Runs for both outcomes: the content view is shown and the wait dialog dismissed
                // either way, and the message is toasted only for a failed result.
                super.onEnd(resultMessage);
                showSuccessView();
                dismissWaitDialog();
                if (!resultMessage.isSuccess()) {
                    AlyToast.show(resultMessage.getMessage());
                }
            }
        });
    }
}
