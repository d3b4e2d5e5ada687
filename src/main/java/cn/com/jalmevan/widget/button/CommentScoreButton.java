/*
 * Score picker with minus and plus icons around a number that starts at 100; clicks step it by
 * one, stopping at 100 going up and at 1 going down. The TextView text is the only place the score
 * is kept: each click parses it, changes it, writes it back, then parses it again to set the minus
 * icon and notify the listener. setScoreCount writes any value directly and greys the minus icon
 * only at 1.
 */
package cn.com.jalmevan.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.comlibs.R;

/**
 * Function: 增减控件
 *
 */
public class CommentScoreButton extends LinearLayout implements View.OnClickListener
{

    private ImageView mSubImg;

    private ImageView mAddImg;

    private TextView  mCountTv;

    private int       padding;

    private OnNumChangeListener onNumChangeListener;

    public CommentScoreButton(Context context)
    {
        super(context);

        initView(context);
    }

    public CommentScoreButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.view_comment_score_layout, this, true);

        setGravity(Gravity.CENTER_VERTICAL);

        mSubImg = (ImageView) findViewById(R.id.img_sub);

        mSubImg.setOnClickListener(this);

        mAddImg = (ImageView) findViewById(R.id.img_add);

        mAddImg.setOnClickListener(this);

        mCountTv = (TextView) findViewById(R.id.tv_count);

        // Starts the score at the 100 from getScoreCount, so the minus icon begins active and plus
        // does nothing until minus has been pressed once.
        setScoreCount(getScoreCount());
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.img_add)
        {
            // Parsing throws NumberFormatException if the text is not a whole number; at exactly
            // 100 the click is ignored and the listener is not called.
            if (Integer.valueOf(mCountTv.getText().toString().trim()) != 100)
            {
                mCountTv.setText(""
                        + (Integer.valueOf(mCountTv.getText().toString().trim()) + 1));
                // Above 1 again, so the sub icon is active.
                mSubImg.setImageResource(R.drawable.yellow_sub_selector);

                if (onNumChangeListener != null)
                {
                    onNumChangeListener.onChange(Integer.valueOf(mCountTv.getText().toString().trim()), true);
                }
            }
        }
        else if (id == R.id.img_sub)
        {
            // At 1 the click does nothing; from 2, for example, the score drops to 1, the minus
            // icon turns grey and the listener gets (1, false).
            if (Integer.valueOf(mCountTv.getText().toString().trim()) != 1)
            {
                mCountTv.setText(""
                        + (Integer.valueOf(mCountTv.getText().toString().trim()) - 1));

                mSubImg.setImageResource(Integer.valueOf(
                        mCountTv.getText().toString().trim()) == 1 ? R.drawable.icon_gray_sub
                                                                   : R.drawable.yellow_sub_selector);

                if (onNumChangeListener != null)
                {
                    onNumChangeListener.onChange(Integer.valueOf(mCountTv.getText().toString().trim()), false);
                }
            }
        }
    }

    /**
     * Always returns 100; it is only the starting value and never reads the displayed score.
     */
    public int getScoreCount()
    {
        return 100;
    }

    public void setScoreCount(int scoreCount)
    {
        // Calls made before the views are found are ignored without effect.
        if (mCountTv != null && mSubImg != null)
        {
            mCountTv.setText("" + scoreCount);

            mSubImg.setImageResource(Integer.valueOf(
                    mCountTv.getText().toString().trim()) == 1 ? R.drawable.icon_gray_sub
                                                               : R.drawable.yellow_sub_selector);
        }
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener)
    {
        this.onNumChangeListener = onNumChangeListener;
    }

    public interface OnNumChangeListener
    {
        void onChange(int count, boolean isAdd);
    }
}
