/*
 * Base fragment whose fixed layout stacks a loading panel, an error container and a success
 * container, and switches between them while network work runs. initView inflates the subclass's
 * success content, shows either the loading panel or the success view, then calls initSuccessView
 * and onSuccessViewCreated. The IBaseNetView callbacks map network events onto showLodingView,
 * showSuccessView, showOtherErrorView or wait dialogs. Error and no-data screens are fragments
 * placed into the error container after a delay. A private State records the current mode and
 * decides whether that delayed switch still applies.
 */
package cn.com.jalmevan.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.widget.loadview.AppProgressBar;
import cn.com.comlibs.R;

/**
 * Description: loading界面fragment
 */
public abstract class BaseLodingFragment extends BaseFragment implements OnReloadListener, IBaseNetView {
    private static final String ERROR_FRAGMENT = "LoadingBaseFragmentError";
    private static final String LODING_FRAGMENT = "LoadingBaseFragmentLoding";
    private ViewGroup lodingLayout;
    private ViewGroup errorLayout;
    protected FrameLayout scuccessRootView;
    private AppProgressBar appProgressBar;
    private State state = State.Loading;
    private NoDataFragment noDataFragment;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_base_loding;
    }

    @Override
    protected final void initView(Bundle savedInstanceState) {
        lodingLayout = (ViewGroup) findViewById(R.id.logingLayout);
        appProgressBar = (AppProgressBar) findViewById(R.id.app_progress);
        errorLayout = (ViewGroup) findViewById(R.id.empty_container);
        scuccessRootView = (FrameLayout) findViewById(R.id.success_container);


        // By default the success layout is inflated from getSuccessLayoutId straight into the
        // success container; a subclass returning false from inflateSuccessViewById supplies a
        // view through getSuccessLayoutByView instead.
        if (inflateSuccessViewById()) {
            LayoutInflater.from(getActivity()).inflate(getSuccessLayoutId(), scuccessRootView, true);
        } else {
            scuccessRootView.addView(getSuccessLayoutByView(scuccessRootView));
        }

        // The panel is chosen before initSuccessView runs, so subclasses start with loading or
        // success already shown.
        if (firstShowLoding()) {
            showLodingView();
        } else {
            showSuccessView();
        }
        initSuccessView(savedInstanceState);
        onSuccessViewCreated();
    }

    protected boolean inflateSuccessViewById() {
        return true;
    }

    protected View getSuccessLayoutByView(FrameLayout scuccessRootView) {
        return new View(mActivity);
    }


    protected abstract int getSuccessLayoutId();

    protected void onSuccessViewCreated() {

    }

    protected abstract void initSuccessView(Bundle savedInstanceState);

    private void startLoding() {
        setFragmentVisable(lodingLayout, true);
        // Skips restarting an animation that is already running, as showLodingView may be called
        // repeatedly.
        if (!appProgressBar.isLoading()) {
            appProgressBar.startAnimation();
        }
    }

    private void stopLoding() {
        setFragmentVisable(lodingLayout, false);
        // onDetach reaches here even if initView never ran, when the progress bar is still null.
        if (appProgressBar != null)
            appProgressBar.stopAnimation();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopLoding();
    }


    protected Fragment getNoDataFragment() {
        return new NoDataFragment();
    }


    protected Fragment getNoNetFragment() {
        // Offline is shown through the same exception fragment as other errors, built from a fixed
        // ResultMessage.
        return getOtherErrorFragment(ResultMessage.error(-10006, "无网络"));
    }

    protected Fragment getOtherErrorFragment(ResultMessage resultMessage) {
        // The exception fragment sends reload requests back to this fragment as its
        // OnReloadListener.
        return new ExceptionFragment(resultMessage.getMessage()).setOnReloadListener(this);
    }

    private void showError(final Fragment fragment) {
        // state changes at once, but the views switch 200 ms later. A showSuccessView or
        // showLodingView call inside that window wins: the switch is then skipped.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != State.Exception && state != State.NoData) {
                    return;
                }
                setFragmentVisable(errorLayout, true);
                setFragmentVisable(scuccessRootView, false);
                stopLoding();
                // The switch happens 200 ms after the request, so it is skipped if the fragment
                // manager has been destroyed in the meantime.
                if (!mFragmentManager.isDestroyed())
                    replace(R.id.empty_container, fragment);
            }
        }, 200);
    }

    @Override
    public final void showNoNetView() {
        state = State.Exception;
        showError(getNoNetFragment());
    }

    @Override
    public final void showNoDataView() {
        state = State.NoData;
        // The fragment is kept so setNodataText and setNodataBtn can reach it; an override of
        // getNoDataFragment must return a NoDataFragment or this cast throws.
        noDataFragment = (NoDataFragment) getNoDataFragment();
        showError(noDataFragment);
    }


    @Override
    public final void showOtherErrorView(ResultMessage resultMessage) {
        state = State.Exception;
        showError(getOtherErrorFragment(resultMessage));
    }


    @Override
    public final void showLodingView() {
        state = State.Loading;
        startLoding();
        removeFragment(ERROR_FRAGMENT);
        setFragmentVisable(scuccessRootView, false);
        setFragmentVisable(errorLayout, false);
    }

    private void setFragmentVisable(View v, boolean visable) {
        if (v != null) {
            if (visable) {
                // Visibility is only changed when it differs; hiding uses INVISIBLE rather than
                // GONE, so each panel keeps its layout size.
                if (v.getVisibility() != View.VISIBLE)
                    v.setVisibility(View.VISIBLE);
            } else {
                if (v.getVisibility() != View.INVISIBLE)
                    v.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final void showSuccessView() {
        state = State.Nomoral;
        stopLoding();
        removeFragment(ERROR_FRAGMENT);
        setFragmentVisable(scuccessRootView, true);
        setFragmentVisable(lodingLayout, false);
        setFragmentVisable(errorLayout, false);
    }

    private void detachFragment(String tag, FragmentTransaction transaction) {
        Fragment fragment = findFragmentByTag(tag);
        if (fragment != null) {
            if (fragment.isAdded()) {
                transaction.detach(fragment);
            }
        }
    }

    /**
     * True when the tagged fragment is already added or is reattached in this transaction; false
     * when it is absent or neither added nor detached.
     */
    private boolean attachFragment(String tag, FragmentTransaction transaction) {
        Fragment fragment = findFragmentByTag(tag);
        if (fragment != null) {
            if (fragment.isAdded()) {
                return true;
            } else if (fragment.isDetached()) {
                transaction.attach(fragment);
                return true;
            }
        }
        return false;
    }

    /**
     * Only adds the removal to the given transaction, which takes effect once that transaction is
     * committed.
     */
    private void removeFragment(String tag, FragmentTransaction transaction) {
        Fragment fragment = findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
    }

    protected boolean isLoading() {
        return state == State.Loading;
    }

    protected boolean isException() {
        return state == State.Exception;
    }

    protected boolean isNoData() {
        return state == State.NoData;
    }

    protected boolean firstShowLoding() {
        return true;
    }

    @Override
    public void showNetSuccess() {
        showSuccessView();
        // Also closes any wait dialog opened by showNetLoading type 2.
        dismissWaitDialog();
    }

    @Override
    public void showDelayNetSuccess(String msg) {
        // Only the wait dialog is handled here; the panels stay as they are.
        delayDismissWaitDilaog(msg);
    }

    @Override
    public void showNetError(ResultMessage resultMessage) {
        showOtherErrorView(resultMessage);
    }

    @Override
    public void showNetLoading(int noLodingType, String loadingTip) {
        // Type 2 shows a dialog over the current content, type 1 switches to the full loading
        // panel, and any other value shows nothing.
        switch (noLodingType) {
            case 2:
                showWaitDialog(loadingTip);
                break;
            case 1:
                showLodingView();
                break;
        }
    }


    protected boolean needCacheLodingView() {
        return false;
    }

    public void setNodataText(String text) {
        // Works only after showNoDataView has created the no-data fragment; before that the call
        // does nothing.
        if (noDataFragment != null) {
            noDataFragment.setNodataText(text);
        }
    }

    public void setNodataBtn(String text, View.OnClickListener onClickListener) {
        if (noDataFragment != null) {
            noDataFragment.setNodataBtn(text, onClickListener);
        }
    }

    private enum State {
        Nomoral, Loading, NoData, Exception
    }
}
