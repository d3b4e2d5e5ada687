/*
 * Hosts four order tabs in a ViewPager. Status values 0, 1 and 2 each build an
 * AllOrderItemFragment, and the marker 100 builds an AllOrderMoreFragment. mStatus, mTitles and
 * mFragmentList are index-aligned, so tab i shows title i and the page for status i. Selecting a
 * page calls onRefresh on it when it is an AllOrderItemFragment, so its data reloads on every
 * switch.
 */
package cn.com.jalmevan.distribution;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：全部订单
 */
public class AllOrderFragment extends BaseFragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String[] mTitles;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * 100 is never passed to AllOrderItemFragment; in initView it only selects the more page.
     */
    private static final Integer[] mStatus = {0, 1, 2, 100};

    @Override
    protected boolean needCache() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_allorder_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitles = new String[]{getString(R.string.processing), getString(R.string.in_progress), getString(R.string.delivering), getString(R.string.more_order)};
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Cleared first so a repeated initView does not append a second set of pages to the
        // retained list.
        mFragmentList.clear();
        for (int i = 0; i < mStatus.length; i++) {
            if (mStatus[i] != 100) {
                mFragmentList.add(AllOrderItemFragment.getInstance(mStatus[i]));
            } else {
                mFragmentList.add(new AllOrderMoreFragment());
            }
        }
        mAdapter = new FragmentPagerAdapter(mFragmentManager) {
            @Override
            public void finishUpdate(ViewGroup container) {
                // swallow the NullPointerException FragmentPagerAdapter may throw here
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException nullPointerException) {
                    LogUtils.d("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
                }
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList != null ? mFragmentList.size() : 0;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        mViewPager.setAdapter(mAdapter);

        mTabLayout.setupWithViewPager(mViewPager);

        // This is set before the listener is added, so the first page is not refreshed through
        // onPageSelected.
        mViewPager.setCurrentItem(0);
        //vp滑动进行数据刷新
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The more page is not an AllOrderItemFragment, so selecting it triggers no
                // refresh.
                if (mFragmentList.get(position) instanceof AllOrderItemFragment) {
                    ((AllOrderItemFragment) (mFragmentList.get(position))).onRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
