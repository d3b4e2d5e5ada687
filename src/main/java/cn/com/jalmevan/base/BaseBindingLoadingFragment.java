/*
 * Loading fragment whose success view is inflated through data binding instead of by layout id.
 * getSuccessLayoutByView inflates getBindingLayoutId into the given frame without attaching it,
 * keeps the binding in mBinding for subclasses and returns its root; firstShowLoding returns
 * false.
 */
package cn.com.jalmevan.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseBindingLoadingFragment<B extends ViewDataBinding> extends BaseLodingFragment {
    /**
     * Null until getSuccessLayoutByView has run.
     */
    protected B mBinding;

    @Override
    protected int getSuccessLayoutId() {
        return 0;
    }

    @Override
    protected boolean inflateSuccessViewById() {
        return false;
    }

    @Override
    protected View getSuccessLayoutByView(FrameLayout frameLayout) {
        mBinding = DataBindingUtil.inflate(mInflater, getBindingLayoutId(), frameLayout, false);
        return mBinding.getRoot();
    }

    protected int getBindingLayoutId() {
        return 0;
    }

    @Override
    protected boolean firstShowLoding() {
        return false;
    }
}
