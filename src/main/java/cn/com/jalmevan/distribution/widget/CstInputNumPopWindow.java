/*
 * A bottom popup with a three-column number keypad that collects up to four digits. Key clicks add
 * or remove digits in the shared nums list, each change is pushed to the CstShowInputLayout row at
 * the top, and once exactly four digits are present the joined string goes to the completion
 * listener. clear empties the digits and the row without calling the listener.
 */
package cn.com.jalmevan.distribution.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.jalmevan.base.adapter.recyclerview.ViewHolder;
import cn.com.jalmevan.distribution.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义数字输入框
 */

public class CstInputNumPopWindow extends PopupWindow
{
    Context mContext;
    RecyclerView mRv;
    /**
     * Digits typed so far, oldest first; holds zero to four entries.
     */
    List<String> nums;
    StringBuilder sb;
    CstShowInputLayout mCstShow;
    OnCompleteListener mOnCompleteListener;
    TextView          tvResult;

    public CstInputNumPopWindow(Context context)
    {
        // Full width, height wrapped to the keypad layout.
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View bgView = View.inflate(context, R.layout.dialog_input_num, null);
        mContext = context;
        mCstShow = (CstShowInputLayout) bgView.findViewById(R.id.cstShowInputLayout);
        mRv = (RecyclerView) bgView.findViewById(R.id.rv);
        tvResult = (TextView) bgView.findViewById(R.id.tvResult);

        nums = new LinkedList<>();
        mRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRv.setAdapter(new BaseMulTypeAdapter<KeyBean>(mContext, getDatas())
        {
            @Override
            public void convert(ViewHolder holder, final KeyBean bean)
            {
                super.convert(holder, bean);
                holder.getConvertView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Only the layout id decides the action: item_num keys append their digit
                        // while fewer than four are held, item_del keys drop the last digit when
                        // any are held, and other keys do nothing.
                        int i = bean.getItemLayoutId();
                        if (i == R.layout.item_num) {
                            if (nums.size() < 4) {
                                nums.add(bean.getNum());
                                onTextChanged();
                            }
                        } else if (i == R.layout.item_del) {
                            if (nums.size() > 0) {
                                nums.remove(nums.size() - 1);
                                onTextChanged();
                            }
                        }
                    }
                });
            }
        });
        // Back dismisses the popup; returning false lets the key event go on to other handlers.
        bgView.setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    dismiss();
                }
                return false;
            }
        });
        setContentView(bgView);
    }

    //传入加载视图的view生成popupwindow
    public void showPopupMenu(View v)
    {
        //设置PopupWindow显示的位置
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    private void onTextChanged()
    {
        //显示到头部大框里面
        mCstShow.setDatas(nums);
        //判断是否输入完成
        if (nums.size() == 4 && mOnCompleteListener != null) {
            // Reached each time the count becomes four, e.g. keys 1, 2, 3, 4 give "1234"; deleting
            // a digit and typing another fires the listener again.
            sb = new StringBuilder();
            for (String num : nums) {
                sb.append(num);
            }
            mOnCompleteListener.onInputCompelete(sb.toString());

        }
    }

    //清空数据
    public void clear()
    {
        // Leaves the listener alone; the row shows four blank cells because setDatas pads the
        // empty list.
        nums.clear();
        mCstShow.setDatas(nums);
    }

    //初始化数据
    private List<KeyBean> getDatas()
    {
        // Twelve keys fill four grid rows: digits 1 to 9, a key built with type 1, the 0 key, and
        // a key built with type 2. Click handling compares each key's getItemLayoutId with
        // item_num and item_del.
        List<KeyBean> datas = new ArrayList<>();
        datas.add(new KeyBean("1", 0));
        datas.add(new KeyBean("2", 0));
        datas.add(new KeyBean("3", 0));
        datas.add(new KeyBean("4", 0));
        datas.add(new KeyBean("5", 0));
        datas.add(new KeyBean("6", 0));
        datas.add(new KeyBean("7", 0));
        datas.add(new KeyBean("8", 0));
        datas.add(new KeyBean("9", 0));
        datas.add(new KeyBean("null", 1));
        datas.add(new KeyBean("0", 0));
        datas.add(new KeyBean("x", 2));

        return datas;
    }

    public OnCompleteListener getOnCompleteListener()
    {
        return mOnCompleteListener;
    }

    /**
     * 动态给输入框添加输入完成监听
     *
     * @param mOnCompleteListener 输入完成监听
     * @return 当前弹窗
     */
    public CstInputNumPopWindow setOnCompleteListener(OnCompleteListener mOnCompleteListener)
    {
        // Returns this so the call can be chained after the constructor.
        this.mOnCompleteListener = mOnCompleteListener;
        return this;
    }

    public interface OnCompleteListener
    {
        void onInputCompelete(String result);
    }
}
