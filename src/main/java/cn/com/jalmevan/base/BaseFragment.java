/*
 * Base class for fragments hosted by a BaseActivity. onAttach checks the host type and sets up the
 * child FragmentManager, the network interface and the inflater. onCreateView inflates the layout
 * once and hands the same cached root view out again on later calls, wiring the activity's shared
 * top banner for double-tap detection. Requests are labelled with a per-instance UUID tag, and
 * onDetach cancels them along with pending Handler work and the wait dialog. Activity results,
 * permission results and new-intent bundles are passed on to child fragments, and page analytics
 * run between onResume and onPause.
 */
package cn.com.jalmevan.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalmevan.env.IFileName;
import cn.com.jalmevan.env.Key;
import cn.com.jalmevan.mvp.IBaseView;
import cn.com.jalmevan.net.NetInterface;
import cn.com.jalmevan.net.NetInterfaceFactory;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultCode;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.request.BaseDialogRequestLisenter;
import cn.com.jalmevan.net.request.BaseLodingTagRequestLisenter;
import cn.com.jalmevan.net.request.BaseTagRequestLisenter;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.LogUtils;
import cn.com.jalmevan.widget.dialog.CstWaitDialog;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.jalmevan.widget.topbanner.CstTopBanner;
import cn.com.comlibs.R;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.UUID;

public abstract class BaseFragment extends Fragment implements BaseFragmengInterface, Key, ResultCode,IBaseView,IFileName {


    private static final String TAG = "BaseFragment";
    protected BaseActivity mActivity;
    /**
     * onDetach clears every callback and message on this Handler, so posted work does not run
     * after the fragment leaves its activity.
     */
    protected Handler mHandler = new Handler();
    protected NetInterface mNetInterface;
    /**
     * Root view inflated on the first onCreateView; it outlives onDestroyView so it can be
     * returned again, and findViewById searches only inside it.
     */
    protected View cacheView;
    protected Bundle bundle;
    /**
     * Created lazily by showWaitDialog or getCstWaitDialog and then reused; cancelled in
     * onDestroyView and dismissed again in onDetach.
     */
    private CstWaitDialog cstWaitDialog;
    protected boolean haveSuccessData;
    /**
     * A fresh random UUID per instance; listeners read it through getRequestTag, and onDetach
     * cancels every request carrying it.
     */
    protected String requestTag = UUID.randomUUID().toString();
    /**
     * The activity's divider view, fetched only on the fresh-inflation path of onCreateView;
     * removeDivider hides it.
     */
    private View divider;


    /**
     * Returning 0 makes initView(LayoutInflater, ViewGroup) return null, so the fragment has no
     * view and findViewById always yields null.
     */
    protected abstract int getLayoutId();

    /*************************************************************************
     *方法名：initView
     *功能：在这里初始化view 和 view 的点击事件
     *输入参数：见下
     *返回值：void
     * @param savedInstanceState
     *************************************************************************/
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Child fragment manager assigned in onAttach; the child-transaction helpers below depend on
     * it, so they must not run before attachment.
     */
    protected FragmentManager mFragmentManager;
    protected LayoutInflater mInflater;
    protected CstTopBanner topBanner;


    public void onBackPressed() {

    }

    @Override
    public Activity getBaseActivity() {
        return mActivity;
    }

    /**
     * Rebinds one row without refreshing the whole list, by reusing the row's current child view
     * as convertView. The child index is headers + position - first visible; e.g. 1 header,
     * position 5, first visible 3 gives child 3. An off-screen row has no child, so nothing is
     * rebound.
     */
    protected void updateSingleRow(int position, ListView listview, BaseListAdapter Adapter) {
        if (Adapter != null && listview != null) {
            int count = listview.getCount();
            int i = listview.getHeaderViewsCount() + position - listview.getFirstVisiblePosition();
            if (count > i && listview.getChildAt(i) != null) {
                Adapter.getView(position, listview.getChildAt(i), listview);
            }
        }
    }


    /**
     * Rejects any host that is not a BaseActivity with a RuntimeException, because mActivity is
     * used everywhere as a BaseActivity.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context == null || !(context instanceof BaseActivity)) {
            throw new RuntimeException("BaseFragment必须与BaseActivity配合使用");
        }

        mActivity = (BaseActivity) context;
        mFragmentManager = getChildFragmentManager();
        mNetInterface = NetInterfaceFactory.getNetInterface();
        mInflater = LayoutInflater.from(mActivity);


        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onAttach");
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();

        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onCreate");
    }

    /**
     * Runs at the end of the framework onCreateView on both the fresh and the cached path, so the
     * toolbar is reset every time the view is handed out; overrides should call super to keep
     * that.
     */
    public void onCreateView(Bundle savedInstanceState) {

        initToolBar();
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onCreateView");
    }

    public void onRestart() {

    }

    public void onStart() {
        super.onStart();

        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onStart");
    }

    @Override
    public void onResume() {

        super.onResume();
        // onPageStart here is paired with onPageEnd in onPause under the same checks; since
        // getPageName returns null by default, nothing is tracked unless a subclass names the
        // page.
        if (isCountFragment()){
            String pageName = getPageName();
            if (!TextUtils.isEmpty(pageName)){
                MobclickAgent.onPageStart(pageName);
            }
        }

        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onResume");
    }

    protected String getPageName() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isCountFragment()){
            String pageName = getPageName();
            if (!TextUtils.isEmpty(pageName)){
                MobclickAgent.onPageEnd(pageName);
            }
        }
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onPause");
    }

    @Override
    public void onStop() {
        super.onStop();

        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (cstWaitDialog != null) {
            cstWaitDialog.cancel();
        }

        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onDestroy");
    }

    /**
     * Cancelling by requestTag and clearing the Handler keeps late network replies and posted
     * tasks from reaching a fragment that is no longer attached.
     */
    public void onDetach() {
        super.onDetach();
        dismissWaitDialog();
        mNetInterface.cancel(requestTag);
        mHandler.removeCallbacksAndMessages(null);
        LogUtils.d(TAG, getClass().getSimpleName() + ":----------onDetach");
    }

    @Override
    public final View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // A view can have only one parent, so the cached view is removed from its old container
        // before being returned again. On this path initView(Bundle) and the banner lookup are not
        // run again, but the shared banner's click goes back to this fragment.
        if (cacheView != null && needCache()) {
            ViewGroup v = (ViewGroup) cacheView.getParent();
            if (v != null) {
                v.removeView(cacheView);
            }
            // The shared banner may have been wired by another fragment since, so its click
            // listener is pointed back at this one.
            initTopBanner();
        } else {
            topBanner = mActivity.getCstTopBanner();
            divider = mActivity.getDivider();
            initTopBanner();
            // cacheView must be set before initView(Bundle) runs, because findViewById searches
            // cacheView and returns null while it is unset.
            cacheView = initView(inflater, container);
            initView(savedInstanceState);
        }
        onCreateView(savedInstanceState);
        return cacheView;
    }


    /**
     * The activity's banner is shared, so the fragment whose view was handed out most recently
     * owns its click listener; each click goes to onDoubleClick.
     */
    private void initTopBanner() {
        if (topBanner != null && topBanner.getLayout() != null) {
            topBanner.getLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    BaseFragment.this.onDoubleClick();
                }
            });
        }
    }

    /**
     * 真正点击方法，每次点击onClick都会执行，需要添加toolbar双击时处理
     */
    public void onDoubleClick() {
        // mHits holds the last two click times as a sliding window. For clicks at 1000 and 1300 ms
        // the array becomes {1000, 1300}, and 1000 >= 1300 - 400 fires the double-click. Clicks at
        // 1000 and 1500 do not fire, and the first click never fires because mHits[0] is still 0.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //每次点击时，数组向前移动一位
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        //为数组最后一位赋值
        if (mHits[0] >= (SystemClock.uptimeMillis() - 400)) {

            onTopBannerDoubleClick();
        }
    }

    public void onTopBannerDoubleClick() {

    }

    /**
     * Returning false makes every onCreateView inflate a new view and run initView(Bundle) again.
     */
    protected boolean needCache() {
        return true;
    }

    protected boolean isCountFragment() {
        return true;
    }

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        return getLayoutId() == 0 ? null : inflater.inflate(getLayoutId(), container, false);
    }


    /**
     * Clearing the centre text's drawables and click listener stops an icon or handler set earlier
     * on the shared banner from carrying over to this fragment.
     */
    public void initToolBar() {
        if (needToolBar() && topBanner != null) {
            topBanner.setVisibility(View.VISIBLE);
            topBanner.getCentreText().setCompoundDrawables(null, null, null, null);
            topBanner.getCentreText().setOnClickListener(null);
        }
        LogUtils.d(TAG, "initToolBar:-----" + topBanner);

    }

	public final void turnNextFragment(BaseFragment fragment, String tag){
		this.mActivity.replaceCanBack(fragment, tag);
	}

    /**
     * Uses this fragment's simple class name as the tag for the new fragment.
     */
    public final void turnNextFragment(BaseFragment fragment) {

        this.mActivity.replaceCanBack(fragment, getClass().getSimpleName());
    }

    public final void turnNextFragmentNoBack(BaseFragment fragment) {

        this.mActivity.replace(fragment);
    }

    public final void finishFragment() {
        mActivity.onBackPressed();
    }


    /**
     * The result is stored on the activity before the back press, so it is already recorded when
     * the fragment is popped.
     */
    public final void finishFragmentWithResult() {
        setFragmentBackResult(Activity.RESULT_OK);
        mActivity.onBackPressed();
    }

    public final void finishFragmentWithResult(Bundle data) {
        setFragmentBackResult(Activity.RESULT_OK, data);
        mActivity.onBackPressed();
    }

    /**
     * Finishes the whole host activity, not just this fragment, and overrides the exit animation
     * with left_in / right_out.
     */
    public final void finishAll() {
        this.mActivity.supportFinishAfterTransition();
        this.mActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * setResult runs before finishing so the result reaches the activity's caller.
     */
    public final void finishAllWithResult(int resultCode, Intent data) {
        this.mActivity.setResult(resultCode, data);
        finishAll();
    }

    public final void finishAllWithResult(int resultCode) {
        finishAllWithResult(resultCode, null);
    }

    /**
     * Wraps the bundle as extras of a new Intent and always reports RESULT_OK.
     */
    public final void finishAllWithResult(Bundle data) {
        Intent intent = new Intent();
        intent.putExtras(data);
        finishAllWithResult(Activity.RESULT_OK, intent);
    }

    /**
     * Unchecked cast to the caller's expected type; a wrong type surfaces as a ClassCastException
     * at the call site.
     */
    public final <T extends View> T findViewById(int id) {
        return cacheView == null ? null : (T) cacheView.findViewById(id);
    }

    protected boolean needToolBar() {
        return true;
    }


    /**
     * Maps a generic failure to showOtherErrorView with fixed code -10007, which does nothing here
     * unless a subclass overrides it.
     */
    public void showErrorView() {
        showOtherErrorView(
                ResultMessage.error(-10007, "获取数据失败,请重新尝试"));
    }

    /**
     * The view-state callbacks below do nothing in this class; subclasses override the ones they
     * display.
     */
    @Override
    public void showLodingView() {

    }

    @Override
    public void showNoDataView() {

    }

    @Override
    public void showSuccessView() {

    }

    @Override
    public void showOtherErrorView(ResultMessage message) {

    }

    @Override
    public void showNoNetView() {

    }

    @Override
    public void showWaitDialog(String title) {
        // A single dialog instance is reused; calling this again while it is shown just updates
        // the title.
        if (cstWaitDialog == null) {
            cstWaitDialog = new CstWaitDialog(mActivity);
        }
        cstWaitDialog.show(title, true, null);
    }

    @Override
    public void dismissWaitDialog() {
        // Calling this when no dialog exists or none is showing does nothing.
        if (cstWaitDialog != null && cstWaitDialog.isShowing()) {
            cstWaitDialog.cancel();
        }
    }

    @Override
    public void delayDismissWaitDilaog(String msg) {
        // Only acts on a dialog that is already showing: it swaps in the final message, then
        // closes the dialog 500 ms later.
        if (cstWaitDialog != null && cstWaitDialog.isShowing()) {

            cstWaitDialog.show(msg, true, null);
            cstWaitDialog.delayCancel(500);
        }
    }

    @Override
    public void toast(String hint) {
        AlyToast.show(hint);
    }


    protected void setTextColorRid(TextView t, int rId) {
        // Resolving a colour resource needs the activity, so the call is skipped while the
        // fragment is detached.
        if (t != null && getActivity() != null) {
            t.setTextColor(getActivity().getResources().getColor(rId));
        }
    }

    protected void setTextColor(TextView t, int color) {
        if (t != null) {
            t.setTextColor(color);
        }
    }


    /**
     * A null text clears the view to "" instead of leaving old text, which matters when the cached
     * layout is reused.
     */
    protected void setTextView(TextView t, CharSequence s) {
        if (t != null && s != null) {
            t.setText(s);
        } else if (t != null) {
            t.setText("");
        }
    }

    protected void setImageResource(ImageView img, int resId) {
        if (img != null) {
            img.setImageResource(resId);
        }
    }


    protected void setBackground(View v, int resId) {
        if (v != null) {
            v.setBackgroundResource(resId);
        }
    }

    /**
     * Hiding uses GONE, not INVISIBLE, so the hidden view also gives up its layout space.
     */
    protected void setVisible(View v, boolean visible) {
        if (v != null) {
            if (visible) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    protected void setOnClickListener(View v, View.OnClickListener l) {
        if (v != null) {
            v.setOnClickListener(l);
        }
    }


    @Override
    public void onCall(Object o) {
        //sub can use

    }

    public void changeLayoutBg(int color) {
        if (mActivity != null) {
            mActivity.changeLayoutBg(color);
        }


    }


    /**
     * The banner setters below do nothing when no banner was obtained from the activity.
     */
    protected void setLeft(int resId, View.OnClickListener l) {
        if (topBanner != null) {
            topBanner.setLeft(resId, null, l);
        }
    }

    protected void setLeft(String title, View.OnClickListener l) {
        if (topBanner != null) {
            topBanner.setLeft(null, title, l);
        }
    }

    public void setRight(int resId, View.OnClickListener l) {
        if (topBanner != null) {
            topBanner.setRight(resId, null, l);
        }
    }

    public void setCenter(String title) {
        // A null title is normalised to "" before reaching the banner.
        if (title == null) {
            title = "";
        }
        if (topBanner != null) {
            topBanner.setCentre(null, title, null);
        }
    }

    public void setRight(String rightStr, View.OnClickListener l) {
        if (topBanner != null) {
            topBanner.setRight(null, rightStr, l);
        }
    }

    /**
     * Builds a fragment by class name through Fragment.instantiate, with the bundle as its
     * arguments.
     */
    public BaseFragment newInstance(String fragmentName, Bundle bundle) {

        return (BaseFragment) Fragment.instantiate(getActivity(), fragmentName, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFragmentManager != null) {
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    // Only children that are added, visible and have the user-visible hint receive
                    // the result; hidden or background children are skipped.
                    if (fragment != null && fragment.isAdded() && fragment.isVisible() && fragment.getUserVisibleHint()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
        LogUtils.d(TAG, getClass().getSimpleName() + "onActivityResult");
    }


    /**
     * Default back handling consumes nothing; returning true from an override reports that the
     * fragment handled the back press.
     */
    public boolean onFragmentBackPressd() {

        return false;
    }

    /**
     * The result is stored on the hosting activity rather than on this fragment.
     */
    public void setFragmentBackResult(int resultCode, Bundle data) {
        mActivity.setFragmentResult(resultCode, data);
    }

    public void setFragmentBackResult(int resultCode) {
        setFragmentBackResult(resultCode, null);
    }

    public void onFragmentResult(int resultCode, Bundle data) {

    }

    @Override
    public String getRequestTag() {
        return requestTag;
    }


    /**
     * Binds the listener to this fragment as its view and logs the ResultMessage when the request
     * ends.
     */
    public class TagRequestListner<T> extends BaseTagRequestLisenter<T> {
        public TagRequestListner(Class<T> tClass) {
            super(BaseFragment.this, tClass);
        }

        @Override
        public void onEnd(ResultMessage e) {
            super.onEnd(e);
            LogUtils.d(e.toString());
        }
    }

    protected class LodingRequestListner<T> extends BaseLodingTagRequestLisenter<T> {

        /**
         * clearDataForNextRequest defaults to false.
         */
        public LodingRequestListner(Class<T> tClass) {
            super(BaseFragment.this, tClass, false);
        }

        public LodingRequestListner(Class<T> tClass, boolean clearDataForNextRequest) {
            super(BaseFragment.this, tClass, clearDataForNextRequest);
        }

        public LodingRequestListner(Class<T> tClass, boolean clearDataForNextRequest, boolean isAutoShowSuccessView) {
            super(BaseFragment.this, tClass, clearDataForNextRequest, isAutoShowSuccessView);
        }
    }

    protected class LdingDialogRequestListner<T> extends BaseDialogRequestLisenter<T> {
        private String waitTitle;


        public LdingDialogRequestListner(Class<T> tClass, String waitTitle) {
            super(BaseFragment.this, tClass, waitTitle);
        }

        /**
         * Uses the default wait title "正在请求中...".
         */
        public LdingDialogRequestListner(Class<T> tClass) {
            this(tClass, "正在请求中...");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike onActivityResult, this forwards to every non-null child regardless of visibility.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Forwards recursively to added, visible BaseFragment children, so the bundle reaches nested
     * levels.
     */
    public void onNewIntent(Bundle bundle) {
        if (mFragmentManager != null) {
            List<Fragment> fragments = mFragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded() && fragment instanceof BaseFragment && fragment.isVisible()) {
                        ((BaseFragment) fragment).onNewIntent(bundle);
                    }
                }
            }
        }
    }

    @Override
    public boolean isHaveSuccessData() {
        return haveSuccessData;
    }

    @Override
    public void setHaveSuccessData(boolean haveSuccessData) {
        this.haveSuccessData = haveSuccessData;
    }

    public <T> void request(RequestParem requestParem, RequestListner<T> requestListner) {
        mNetInterface.doRequest(requestParem, requestListner);
    }

    public void removeDivider() {
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the fragment is null or before onAttach has set the manager.
     * commitAllowingStateLoss lets the transaction run after state is saved, at the cost that it
     * may be lost on restore.
     */
    public final void replace(int contaninViewId, Fragment fragment) {
        if (fragment != null && mFragmentManager != null) {
            mFragmentManager.beginTransaction().replace(contaninViewId, fragment).commitAllowingStateLoss();
        }
    }

    public final void replace(int contaninViewId, Fragment fragment, String tag) {
        if (fragment != null) {
            mFragmentManager.beginTransaction().replace(contaninViewId, fragment, tag).commitAllowingStateLoss();
        }
    }

    public void removeFragment(Fragment fragment){
        mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
    public void removeFragment(String tag){
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment!=null){
            removeFragment(fragment);
        }
    }
    /**
     * Returns true only when a transaction was issued for a detached fragment; the commit runs
     * asynchronously, so isDetached does not change right away.
     */
    public boolean attachFragment(Fragment fragment){
        boolean b = false;
        if (fragment!=null&&fragment.isDetached()){
            mFragmentManager.beginTransaction().attach(fragment).commitAllowingStateLoss();
            b = true;
        }
        return b;
    }
    public boolean attachFragment(String tag){
        Fragment fragment = findFragmentByTag(tag);
        return attachFragment(fragment);
    }
    /**
     * False when no fragment carries the tag or the one found is not added.
     */
    public boolean isAddFragment(String tag) {
        Fragment fragment = findFragmentByTag(tag);
        return fragment!=null&&fragment.isAdded()?true:false;
    }

    /**
     * Returns true only when an added fragment was scheduled for detach; a null fragment or one
     * not added gives false.
     */
    public boolean detachFragment(Fragment fragment){
        boolean b = false;
        if (fragment!=null&&fragment.isAdded()){
            mFragmentManager.beginTransaction().detach(fragment).commitAllowingStateLoss();
            b=true;
        }
        return b;
    }
    public boolean detachFragment(String tag){
        Fragment fragment = findFragmentByTag(tag);
        return detachFragment(fragment);
    }
    
    
    public Fragment findFragmentByTag(String tag) {
		return mFragmentManager.findFragmentByTag(tag);
	}

    public void addFragment(int containerId, Fragment fragment, String tag){
        mFragmentManager.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }
    public void hideFragment(Fragment fragment){
        mFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
    public void showFragment(Fragment fragment){
        mFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }
    /**
     * Static factory by class; the cast holds because clazz is bounded to BaseFragment.
     */
    public static BaseFragment instance(Context context, Class<? extends BaseFragment> clazz, Bundle bundle){
      return (BaseFragment) Fragment.instantiate(context, clazz.getName(), bundle);
    }

    public void removeTopbanner() {
        if (mActivity!=null){
            mActivity.removeTopBanner();
        }
    }

    /**
     * Shares the same lazily created dialog instance that showWaitDialog uses.
     */
    @Override
    public CstWaitDialog getCstWaitDialog() {
        if (cstWaitDialog==null){
            cstWaitDialog = new CstWaitDialog(mActivity);
        }
        return cstWaitDialog;
    }

    /************顶栏双击检测用的点击时间记录*****************************/
        long[] mHits = new long[2];



}
