/*
 * Builds a horizontal row of three equally weighted wheels for year, month and day, and keeps the
 * day wheel's range matched to the selected month and year. All setup runs from the constructors
 * through init, which creates and attaches the wheels and then gives them adapters and change
 * listeners. The year and month listeners replace the day adapter with a 31-, 30-, 29- or 28-item
 * range. getDate reads the current item text of each wheel and joins the three.
 */
package cn.com.jalmevan.widget.datewheel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateWheel extends LinearLayout {
    /**
     * 年月日组件
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;


    public DateWheel(Context context) {
        super(context);
        init(context);
    }

    public DateWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DateWheel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = new WheelView(context);
        monthWheel = new WheelView(context);
        dayWheel = new WheelView(context);
        // MATCH_PARENT width with weight 1 on each child splits the row into three equal columns.
        this.addView(yearWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        this.addView(monthWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        this.addView(dayWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
        // The wheels must already exist here, since this step sets their adapters and listeners.
        initWheelDatePicker();

    }

    /**
     * 初始年月日组件
     */
    private void initWheelDatePicker() {
        // 获取日历对象
        Calendar calendar = Calendar.getInstance();
        int defaultYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Years run from 40 before to 20 after the current year, so the year wheel holds 61 items
        // and item i stands for year startYear + i.
        int endYear = defaultYear + 20;
        int startYear = defaultYear - 40;
        // The initial year is fixed at 1998 rather than read from the calendar; it lands at index
        // 1998 - startYear, which is inside 0..60 only while the current year is between 1978 and
        // 2038.
        defaultYear = 1998;
        // Months are matched as text against these lists. A month in neither list, which is only
        // 2, falls to the leap-year branch.
        final String[] months_big = {"1", "3", "5", "7", "8",
                "10", "12"};
        final String[] months_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        yearWheel.setAdapter(new AbNumericWheelAdapter(startYear, endYear, "年"));
        // 年
        yearWheel.setCyclic(true);
        yearWheel.setCurrentItem(defaultYear - startYear);
        yearWheel.setValueTextSize(25);
        // 月
        monthWheel.setAdapter(new AbNumericWheelAdapter(1, 12, "月"));
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(0);
        monthWheel.setValueTextSize(25);
        // 日
        if (list_big.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayWheel.setAdapter(new AbNumericWheelAdapter(1, 31, "日"));
        } else if (list_little.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayWheel.setAdapter(new AbNumericWheelAdapter(1, 30, "日"));
        } else {
            // 闰年
            if (AbDateUtils.isLeapYear(defaultYear))
                dayWheel.setAdapter(new AbNumericWheelAdapter(1, 29, "日"));
            else
                dayWheel.setAdapter(new AbNumericWheelAdapter(1, 28, "日"));
        }
        dayWheel.setCyclic(true);
        // 初始化时显示的数据
        dayWheel.setCurrentItem(0);
        dayWheel.setValueTextSize(25);
        AbOnWheelChangedListener wheelListener_year = new AbOnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the year wheel index; adding startYear turns it back into the year
                // that the leap test needs.
                int year_num = newValue + startYear;
                // 当年变化时同时改变天数
                int mDIndex = monthWheel.getCurrentItem();
                if (list_big.contains(String.valueOf(monthWheel
                        .getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new AbNumericWheelAdapter(1, 31, "日"));
                } else if (list_little.contains(String.valueOf(monthWheel
                        .getCurrentItem() + 1))) {
                    dayWheel.setAdapter(new AbNumericWheelAdapter(1, 30, "日"));
                } else {
                    if (AbDateUtils.isLeapYear(year_num)) {
                        dayWheel.setAdapter(new AbNumericWheelAdapter(1, 29, "日"));
                    } else {
                        dayWheel.setAdapter(new AbNumericWheelAdapter(1, 28, "日"));
                        // Index 1 is month 2. In a common year, day index 28 would be day 29,
                        // which is past the 28-item range, so the selection goes back to the first
                        // day.
                        if (mDIndex == 1
                                && 28 == dayWheel.getCurrentItem()) {
                            dayWheel.setCurrentItem(0);
                        }
                    }
                }
                monthWheel.setCurrentItem(mDIndex);
            }

        };
        AbOnWheelChangedListener wheelListener_month = new AbOnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new AbNumericWheelAdapter(1, 31, "日"));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    dayWheel.setAdapter(new AbNumericWheelAdapter(1, 30, "日"));
                } else {
                    // For month 2 the leap test uses the year currently shown on the year wheel.
                    int year_num = yearWheel.getCurrentItem() + startYear;
                    if (AbDateUtils.isLeapYear(year_num)) {
                        dayWheel.setAdapter(new AbNumericWheelAdapter(1, 29, "日"));
                    } else {
                        dayWheel.setAdapter(new AbNumericWheelAdapter(1, 28, "日"));
                    }
                }
                // Any month change resets the day to the first item. For example, index 30 (day
                // 31) cannot stay selected after moving to a 30-day month.
                dayWheel.setCurrentItem(0);
            }
        };
        // Only year and month have listeners, because changing the day never changes the range of
        // another wheel.
        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);
    }

    /**
     * 获取时间
     */
    public String getDate() {
        // Joins the current item text of year, month and day with no separator; the wording of
        // each part comes from its adapter.
        return getValue(yearWheel) + getValue(monthWheel) + getValue(dayWheel);
    }

    /**
     * Returns an empty string when the wheel or its adapter is null, so getDate still returns the
     * other parts.
     */
    private String getValue(WheelView w) {
        if (w != null) {
            AbWheelAdapter adapter = w.getAdapter();
            if (adapter != null) {
                return adapter.getItem(w.getCurrentItem());
            }
        }
        return "";
    }
}
