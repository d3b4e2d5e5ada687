/*
 * Joins the MVP view contract with a fragment-event RxLifecycle provider so streams can be bound
 * to the view.
 */
package cn.com.jalmevan.rx;

import cn.com.jalmevan.mvp.IBaseView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface IBaseRxView extends IBaseView, LifecycleProvider<FragmentEvent> {

}
