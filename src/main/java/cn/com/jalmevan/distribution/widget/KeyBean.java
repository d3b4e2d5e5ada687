/*
 * Describes one key of a numeric keypad grid. type picks the item layout, and only digit keys
 * write num into tvNum. Any type other than 0 or 2 falls back to the blank layout.
 */
package cn.com.jalmevan.distribution.widget;

import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;
import cn.com.jalmevan.distribution.R;

/**
 * 数字键盘的一个键：type 0 数字键，1 空白键，2 删除键
 */
public class KeyBean implements IMulTypeHelper {
    private String num;
    private int type;

    public KeyBean(String num, int type) {
        this.num = num;
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    @Override
    public int getItemLayoutId() {
        if (type == 0) {
            return R.layout.item_num;
        } else if (type == 2) {
            return R.layout.item_del;
        }
        return R.layout.item_blank;
    }

    @Override
    public void onBind(ViewHolder holder) {
        // The delete and blank layouts have no text to bind.
        if (type == 0) {
            holder.setText(R.id.tvNum, num);
        }
    }
}
