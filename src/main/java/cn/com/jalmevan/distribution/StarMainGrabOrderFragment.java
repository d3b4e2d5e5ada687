/*
 * Runs the main page as three tabs that share one content container. changeFragment adds each
 * fragment on first use and afterwards only shows or hides it, so every tab keeps its state. Radio
 * buttons, titles and fragments are matched by array index. On the first tab, the right title
 * button swaps slot 0 of fragmentList between the kept list fragment and a new
 * StarGrabOrderFragment. When storage permission is granted, an update check also starts.
 */
package cn.com.jalmevan.distribution;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.distribution.update.UpdateHelper;
import cn.com.jalmevan.utils.PermissionCallback;
import cn.com.jalmevan.utils.RunTimePermissionUtils;

public class StarMainGrabOrderFragment extends BaseFragment {

    /**
     * The fragment currently shown in R.id.content; changeFragment compares against it to skip
     * repeat calls and to know which fragment to hide.
     */
    private Fragment currentFragment;
    private StarGrabOrderListFragment starGrabOrderListFragment = new StarGrabOrderListFragment();
    /**
     * Index i belongs to tab i. Only slot 0 is ever replaced, by the tvRight handler.
     */
    private Fragment[] fragmentList = {starGrabOrderListFragment, new AllOrderFragment(), new StarOrderCenterFragment()};
    int count = 0;
    private TextView tvCenter;
    private TextView tvRight;

    private String[] mTitles;
    private RadioButton mRbOrderGrabe;
    private RadioButton mRbOrderAll;
    private RadioButton mRbOrderCenter;
    private RadioButton mRbList[];
    private RelativeLayout top;
    int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.star_graborder_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        removeDivider();
        removeTopbanner();
        // Kept in the same order as mRbList and fragmentList, so one index selects the title, the
        // button and the fragment.
        mTitles = new String[]{getString(R.string.grab_orders), getString(R.string.all_delivery_orders), getString(R.string.order_setting)};
        top = findViewById(R.id.top);
        tvCenter = (TextView) findViewById(R.id.tvCenter);
        tvCenter.setText(getString(R.string.grab_orders));
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Odd taps show a newly created StarGrabOrderFragment and even taps show the kept
                // list fragment and remove the one the odd tap made. For example: tap 1 gives a
                // new one, tap 2 the list, tap 3 another new one.
                count++;
                Fragment last = fragmentList[0];
                if (count % 2 == 1) {
                    fragmentList[0] = new StarGrabOrderFragment();
                } else {
                    fragmentList[0] = starGrabOrderListFragment;
                }
                changeFragment(fragmentList[0]);
                if (count % 2 == 0) {
                    removeFragment(last);
                }
            }
        });
        mRbOrderGrabe = findViewById(R.id.mRbOrderGrabe);
        mRbOrderAll = findViewById(R.id.mRbOrderAll);
        mRbOrderCenter = findViewById(R.id.mRbOrderCenter);
        mRbList = new RadioButton[]{mRbOrderGrabe, mRbOrderAll, mRbOrderCenter};
        // This first call finds currentFragment null, so it only adds the fragment.
        changeFragment(fragmentList[0]);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is matched to its button's index. For example, checking
                // mRbOrderAll gives index 1, the all-orders title and the AllOrderFragment.
                for (int i = 0; i < mRbList.length; i++) {
                    if (mRbList[i].getId() == checkedId) {
                        currentIndex = i;
                        tvCenter.setText(mTitles[i]);
                        // tvRight is visible only on the first tab, the only tab whose fragment it
                        // swaps.
                        if (i == 0) {
                            tvRight.setVisibility(View.VISIBLE);
                        } else {
                            tvRight.setVisibility(View.GONE);
                        }
                        changeFragment(fragmentList[i]);
                    }
                }
            }
        });
        // The update check runs only when storage permission is granted; on refusal nothing
        // happens.
        RunTimePermissionUtils.onStorage(mActivity, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                UpdateHelper updateHelper = new UpdateHelper(StarMainGrabOrderFragment.this);
                updateHelper.loadUpdate(mActivity);
            }

            @Override
            public void onPermissionFailure() {

            }
        });
    }

    private void changeFragment(Fragment showFragment) {

        // Asking for the fragment already on screen does nothing, so repeated taps on the same tab
        // start no transaction.
        if (showFragment == currentFragment) {
            return;
        }
        // Without a manager, nothing is committed and currentFragment keeps its old value.
        if (mFragmentManager == null) return;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (currentFragment == null) {
            // This is the first fragment in the container, so there is nothing to hide.
            transaction.add(R.id.content, showFragment).commitAllowingStateLoss();
        } else {

            // Showing an already added fragment keeps its state; only new fragments, such as those
            // made by tvRight, are added.
            if (showFragment.isAdded()) {
                transaction.show(showFragment).hide(currentFragment).commitAllowingStateLoss();
            } else {
                transaction.add(R.id.content, showFragment).hide(currentFragment).commitAllowingStateLoss();
            }
        }
        currentFragment = showFragment;
    }

    private void setAnimation(FragmentTransaction transaction, int last, int current) {
        if (last != current) {
            if (last > current) {
                transaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
            } else {
                transaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
            }
        }

    }
}
