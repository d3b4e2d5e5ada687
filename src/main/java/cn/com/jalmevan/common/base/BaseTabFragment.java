/*
 * Builds the common frame for tab pages. initView inflates a base layout that holds a top banner
 * and a divider, stacks the subclass's own layout below the divider, and returns the frame.
 * initView fills the baseLayout, topBanner and mDivider fields, and addView, removeTopbanner and
 * showTopbanner later act on those fields, so these helpers only take effect after initView has
 * run. Subclasses supply the content layout id, may turn the divider off, and must implement the
 * pause and resume hooks.
 */
package cn.com.jalmevan.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.commom.R;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.jalmevan.widget.topbanner.CstTopBanner;

public abstract class BaseTabFragment extends BaseFragment {
    protected ViewStub viewStub;
    private RelativeLayout baseLayout;
    private View mDivider;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Runs the parent's banner removal before this frame's banner and divider exist; the
        // toolbar found below is then assigned to the inherited topBanner field.
        removeTopbanner();
        baseLayout = (RelativeLayout) inflater.inflate(R.layout.base_tab_fragment,
                container, false);
        topBanner = (CstTopBanner) baseLayout.findViewById(R.id.base_tab_fragment_toolbar);
        mDivider = baseLayout.findViewById(R.id.base_tab_fragment_divider);
        NoNullUtils.setVisible(mDivider, isVisibleDivider());
        // A non-positive id means the subclass adds no content, and the frame holds only its own
        // views.
        int childId = getLayoutId();
        if (childId > 0) {
            // The child is inflated without a parent, so its layout params are supplied here: fill
            // the frame and sit below the divider.
            View child = LayoutInflater.from(getActivity()).inflate(childId, null);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.base_tab_fragment_divider);
            // The child goes in just before the frame's current last child, so that child stays
            // drawn on top of the content.
            baseLayout.addView(child, baseLayout.getChildCount() - 1, lp);
        }
        viewStub = (ViewStub) baseLayout.findViewById(R.id.base_tab_fragment_viewstub);
        return baseLayout;
    }

    /**
     * Does nothing until initView has created the frame, or when v is null.
     */
    protected void addView(View v, RelativeLayout.LayoutParams lp) {
        if (baseLayout != null && v != null) {
            baseLayout.addView(v, lp);
        }
    }

    public abstract void onChangePause();

    public abstract void onChangeResume();

    protected boolean isVisibleDivider() {
        return true;
    }

    @Override
    public void removeTopbanner() {
        super.removeTopbanner();
        NoNullUtils.setVisible(mDivider, false);
        NoNullUtils.setVisible(topBanner, false);
    }

    public void showTopbanner(boolean isShowDivider) {
        NoNullUtils.setVisible(mDivider, isShowDivider);
        NoNullUtils.setVisible(topBanner, true);
    }
}
