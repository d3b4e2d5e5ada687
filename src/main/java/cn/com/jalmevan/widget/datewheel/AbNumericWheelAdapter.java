/*
 * Supplies the integers minValue through maxValue inclusive as labelled strings, plus a character
 * width for sizing the wheel. A null label becomes empty.
 */
package cn.com.jalmevan.widget.datewheel;

/**
 * 数字滚轮数据：min..max，每项带单位，如 "3月"
 */
public class AbNumericWheelAdapter implements AbWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String label;

    public AbNumericWheelAdapter(int minValue, int maxValue, String label) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label == null ? "" : label;
    }

    @Override
    public int getItemsCount() {
        // For example, 1..12 gives 12 items. If min exceeds max, the count is zero or negative,
        // and WheelView then draws nothing.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return (minValue + index) + label;
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // The width in characters is the longer bound plus the label, e.g. 1..12 with a
        // one-character label gives 2 + 1 = 3.
        return Math.max(String.valueOf(maxValue).length(), String.valueOf(minValue).length()) + label.length();
    }
}
