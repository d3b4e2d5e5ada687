package cn.com.jalmevan.base;

/**
 * Page contract of BaseFragment; the view methods it implements are declared in mvp.IBaseView.
 */
public interface BaseFragmengInterface {
}
