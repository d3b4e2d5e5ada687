/*
 * Animated add/remove cart button that keeps its count in step with a bean. A click asks the bean
 * to add or remove one, and only when the bean agrees does the inherited mCount change and the
 * listener receive the bean's new count. setBean passes the bean's current and total numbers to
 * the base widget through render.
 */
package cn.com.jalmevan.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.jalmevan.utils.zxt.widget.animshopbutton.AnimShopButton;
import cn.com.jalmevan.widget.toast.AlyToast;

public class AnimShopCartButton<T extends IShopCartButton> extends AnimShopButton {


    protected T bean;
    private ShopCartButton.OnNumChangeListener onNumChangeListener;


    public AnimShopCartButton(Context context) {
        super(context);
    }

    public AnimShopCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimShopCartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddClick() {
        if (bean != null && bean.addOne()) {
            mCount++;
            onCountAddSuccess();
            update(true);
        } else {
            // When an add is refused, a current count at or above the total is reported as low
            // stock; any other refusal, including a null bean, gets the generic failure toast.
            if(bean != null && bean.getCurrentNum()>=bean.getTotalNum()){
                AlyToast.showWarningToast("商品库存不足");
            }else {
                AlyToast.show("加入购物车失败");
            }
        }
    }

    @Override
    protected void onDelClick() {
        if (bean != null && bean.removeOne()) {
            mCount--;
            onCountDelSuccess();
            update(false);
        } else {
            AlyToast.show("删除购物车失败");
        }
    }

    public void setBean(T bean) {
        this.bean = bean;
        render();
    }

    private void update(boolean isAdd) {
        if (onNumChangeListener != null && bean != null) {
            onNumChangeListener.onChange(bean.getCurrentNum(), isAdd);
        }
    }

    private void render() {
        // A total of -1 or any positive total counts as in stock and turns replenish off; a total
        // of 0, anything below -1, or no bean turns it on and sets the max to zero.
        if (bean != null&&(bean.getTotalNum()>=-1)&&bean.getTotalNum() !=0) {
            setReplenish(false);
        }else {
            setReplenish(true);
        }
        if(bean != null){
            setCount(bean.getCurrentNum());
            setMaxCount(bean.getTotalNum());
        }

        if (bean != null&&(bean.getTotalNum()>=-1)&&bean.getTotalNum() !=0) {
            if (bean.getCurrentNum() == 0){
                setCount(0);
            }
        }else {
            setMaxCount(0);
        }
    }

    public void setOnNumChangeListener(ShopCartButton.OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    public interface OnNumChangeListener {
        void onChange(int count, boolean isAdd);
    }
}
