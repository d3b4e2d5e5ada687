/*
 * Cart quantity control whose render picks one of three states from the bean's numbers: only the
 * out-of-stock label, only the add button when the count is zero, or the minus group, count and
 * add button once the count is above zero. Clicks and the public addOne ask the bean to change by
 * one. On success, update notifies the listener with the bean's new count and then re-renders; on
 * failure a toast appears and nothing is redrawn. Until setBean is called, every change fails,
 * because the bean is null.
 */
package cn.com.jalmevan.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.comlibs.R;

/**
 * Function: 增减控件
 *
 */
public class ShopCartButton<T extends IShopCartButton> extends RelativeLayout implements View.OnClickListener
{

    private LinearLayout deleteRoot;
    private ImageButton  add;
    private TextView     tvContent;
    private TextView     tvOutofStock;
    private T            bean;
    private OnNumChangeListener onNumChangeListener;
    private Context             context;
    private int padding;
    private boolean isCanAdd;

    public ShopCartButton(Context context)
    {
        super(context);
        this.context=context;
        initView(context);
    }

    public ShopCartButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context=context;
        initView(context);
    }

    private void initView(Context context)
    {
        // The q15 dimension, in whole pixels, becomes the padding on all four sides.
        padding=getResources().getDimensionPixelOffset(R.dimen.q15);

        LayoutInflater.from(context).inflate(R.layout.view_shop_cart_button, this, true);

        setGravity(Gravity.CENTER_VERTICAL);

        setPadding(padding,padding,padding,padding);


        add = (ImageButton) findViewById(R.id.add);

        add.setOnClickListener(this);

        //删除按钮
        findViewById(R.id.delete).setOnClickListener(this);

        //数目
        tvContent =  (TextView) findViewById(R.id.content);

        //删除按钮
        deleteRoot = (LinearLayout) findViewById(R.id.delete_root);

        // Until setBean runs, only the add button shows: the minus group is hidden but keeps its
        // space, while the out-of-stock label takes no space.
        deleteRoot.setVisibility(INVISIBLE);

        //缺货
        tvOutofStock =  (TextView) findViewById(R.id.default_count);

        tvOutofStock.setVisibility(GONE);

    }

    public void setCanAdd(boolean can){
        // When true, render disables and greys the add button whenever the count is above zero,
        // whatever the stock.
        isCanAdd=can;
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.add)
        {
            addOne();
        }
        else if (id == R.id.delete)
        {
            if (bean != null && bean.removeOne())
            {
                update(false);
            }
            else
            {
                AlyToast.show("删除购物车失败");
            }
        }
    }

    public void addOne(){
        if (bean != null && bean.addOne())
        {
            update(true);
        }
        else
        {
            AlyToast.show("加入购物车失败");
        }
    }

    public void setBean(T bean)
    {
        this.bean = bean;
        render();
    }

    /**
     * The listener runs first with the updated count and render runs after it; without the render,
     * the count text and button states would keep their old values.
     */
    private void update(boolean isAdd)
    {
        if (onNumChangeListener != null && bean != null)
        {
            onNumChangeListener.onChange(bean.getCurrentNum(), isAdd);
        }
        render();
    }

    private void render()
    {
        // A total of -1 or any positive total counts as available; a total of 0, values below -1,
        // or a null bean show only the out-of-stock label.
        if (bean != null&&(bean.getTotalNum()>=-1)&&bean.getTotalNum() !=0)
        {
            // With a zero count the count text is not updated here; only the minus group is hidden
            // and the add button reset.
            if (bean.getCurrentNum() == 0)
            {
                deleteRoot.setVisibility(View.INVISIBLE);
                add.setVisibility(VISIBLE);
                tvOutofStock.setVisibility(GONE);

                add.setEnabled(true);
                add.setImageResource(R.drawable.icon_add);

            }
            else
            {
                deleteRoot.setVisibility(VISIBLE);
                add.setVisibility(VISIBLE);
                tvOutofStock.setVisibility(GONE);
                tvContent.setText(bean.getCurrentNum() + "");

                LogUtils.d("hw----totalnum:"+bean.getTotalNum());
                if (isCanAdd) {
                    add.setImageResource(R.drawable.icon_goods_unclick);
                    add.setEnabled(false);
                }else {
                    // With a total of 5, counts 1 to 4 keep add enabled and 5 disables it; a total
                    // of -1 never reaches a limit, so add stays enabled.
                    if (bean.getCurrentNum() < bean.getTotalNum()) {
                        add.setImageResource(R.drawable.icon_add);
                        add.setEnabled(true);
                    } else if (bean.getTotalNum() == -1) {
                        //通常数目
                        add.setImageResource(R.drawable.icon_add);
                        add.setEnabled(true);
                    } else {
                        add.setImageResource(R.drawable.icon_goods_unclick);
                        add.setEnabled(false);

                    }
                }


            }

        }
        else
        {
            deleteRoot.setVisibility(View.INVISIBLE);
            add.setVisibility(INVISIBLE);
            tvOutofStock.setVisibility(VISIBLE);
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
