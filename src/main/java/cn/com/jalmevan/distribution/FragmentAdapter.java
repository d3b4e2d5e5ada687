/*
 * Supplies pager pages from a prepared fragment list and tab titles from a parallel list of
 * groups. The page count follows the fragments list alone, so groups needs at least as many
 * entries. If groups is shorter, getPageTitle throws IndexOutOfBoundsException for the extra
 * pages.
 */
package cn.com.jalmevan.distribution;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.jalmevan.distribution.mode.GroupResultBean;

import java.util.List;

/**
 * Pages and tab titles are paired by index: page i shows groups[i]'s name.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<GroupResultBean> groups;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<GroupResultBean> groups) {
        super(fm);
        this.fragments = fragments;
        this.groups = groups;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).getSnatchGroupName();
    }
}
