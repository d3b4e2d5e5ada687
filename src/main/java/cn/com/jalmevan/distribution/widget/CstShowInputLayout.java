/*
 * A horizontal row of item_show_input cells that shows the digits typed so far. A SingleAdapter
 * bound to this layout through VGUtil writes each string into a cell's tvNum, and lists are padded
 * with empty strings so at least four cells show.
 */
package cn.com.jalmevan.distribution.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.jalmevan.base.adapter.viewgroup.VGUtil;
import cn.com.jalmevan.base.adapter.viewgroup.cache.ViewHolder;
import cn.com.jalmevan.base.adapter.viewgroup.single.SingleAdapter;
import cn.com.jalmevan.distribution.R;

import java.util.ArrayList;
import java.util.List;

public class CstShowInputLayout extends LinearLayout {

    SingleAdapter<String> mAdapter;

    public CstShowInputLayout(Context context) {
        super(context);
        init(context);
    }

    public CstShowInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CstShowInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        new VGUtil.Builder()
                .setParent(this)
                .setAdapter(mAdapter = new SingleAdapter<String>(getContext(), initDatas(), R.layout.item_show_input) {

                    @Override
                    public void onBindViewHolder(ViewGroup viewGroup, ViewHolder holder, String s, int i) {
                        holder.setText(R.id.tvNum, s);
                    }

                }).build().bind();
    }

    private List<String> initDatas() {
        List<String> datas = new ArrayList<>();
        resize(datas);
        return datas;
    }

    private void resize(List<String> datas) {
        // Pads up to four entries; a longer list is left as it is.
        while (datas.size() < 4) {
            datas.add("");
        }
    }

    public void setDatas(List<String> datas) {
        // Copies the caller's list before padding, so the caller's list is not changed, e.g.
        // ["7","3"] is shown as 7, 3 and two blank cells.
        ArrayList<String>  list= new ArrayList<>(4);
        list.addAll(datas);
        resize(list);
        mAdapter.setDatas(list);
        mAdapter.notifyDatasetChanged();
    }
}
