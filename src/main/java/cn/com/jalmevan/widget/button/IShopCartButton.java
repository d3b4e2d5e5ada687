/*
 * Shop-cart counter contract: add, remove, current count, total count.
 */
package cn.com.jalmevan.widget.button;

/**
 * 购物车加减按钮的数据；总数 -1 表示不限
 */
public interface IShopCartButton {
    boolean addOne();

    boolean removeOne();

    int getCurrentNum();

    int getTotalNum();
}
