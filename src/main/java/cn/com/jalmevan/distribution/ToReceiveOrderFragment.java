/*
 * Builds the tabbed to-receive screen. After the views are found, loadGroup fetches the snatch
 * groups, puts a synthetic all-orders entry first, and creates one page fragment per group.
 * mFragmentList and the group list stay index-aligned, so FragmentAdapter can pair each page with
 * its tab, and PagerSlidingTabStrip is bound to the pager. Selecting a shop-group page reloads its
 * data.
 */
package cn.com.jalmevan.distribution;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.distribution.mode.GroupResultBean;
import cn.com.jalmevan.distribution.utils.RequestParamUtils;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.widget.headerviewpager.PagerSlidingTabStrip;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 待收订单
 */
@Route(path = "/distribution/toReceiveOrder")
public class ToReceiveOrderFragment extends BaseFragment {

    private FragmentAdapter mFragmentAdapter;
    /**
     * Pages in tab order. The list is cleared and refilled on each successful group load, so index
     * i always matches group i of the list passed to the adapter.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private PagerSlidingTabStrip tabs;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.toreceive_order_fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        removeDivider();
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setTypefaceSelect(Typeface.DEFAULT_BOLD,Typeface.BOLD);

        // The pager and tabs must be found before loadGroup, because its success callback attaches
        // the adapter and tab strip to them.
        loadGroup();
    }

    private void loadGroup() {

        RequestParem requestParem = RequestParamUtils.getSnatchGroupList();
        IonNetInterface.get().doRequest(requestParem, new RequestListner<GroupResultBean>(GroupResultBean.class) {
            @Override
            public boolean onSuccess(List<GroupResultBean> beanList) throws Exception {
                // Inserted at index 0 before the loop, so the first tab is the all-orders page and
                // every later group shifts by one together with its fragment.
                beanList.add(0, new GroupResultBean("全部订单"));

                mFragmentList.clear();
                for (int x = 0; x < beanList.size(); x++) {
                    // A group id of 0 selects the unfiltered list (status 0, shop 0); any other id
                    // gets a ShopListFragment for that group.
                    if (beanList.get(x).getSnatchGroupId() == 0) {
                        mFragmentList.add(ToReceiveOrderListFragment.getInstance(0, 0));
                    } else {
                        mFragmentList.add(ShopListFragment.getInstance(beanList.get(x).getSnatchGroupId()));
                    }

                }

                // The adapter receives both lists, so their sizes must agree; the loop adds
                // exactly one fragment per bean.
                mFragmentAdapter = new FragmentAdapter(mActivity.getSupportFragmentManager(), mFragmentList, beanList);
                mViewPager.setAdapter(mFragmentAdapter);
                mViewPager.setCurrentItem(0);
                // The tab strip is bound only after the adapter is set, since it reads its pages
                // from the pager.
                tabs.setViewPager(mViewPager);

                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Only ShopListFragment pages are refreshed on selection; the all-orders
                        // list page is not.
                        if (mFragmentList.get(position) instanceof ShopListFragment) {
                            ((ShopListFragment) mFragmentList.get(position)).onReloadData();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                return super.onSuccess(beanList);
            }

            @Override
            public void onEnd(ResultMessage resultMessage) {
                super.onEnd(resultMessage);
            }
        });
    }


    @Override
    public void initToolBar() {
        this.topBanner.setCentreTextColor(Color.WHITE);
        setCenter("待收订单");
        this.topBanner.setBgColor(Color.parseColor("#4F94EF"));
        setLeft(R.drawable.star_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAll();
            }
        });
    }
}
