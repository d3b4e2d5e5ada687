/*
 * Photo pages built from a list of strings, where each item is its own image URL. A page change
 * only updates the "n/size" title, and a single tap asks the host activity to run its
 * bottom-to-top animation.
 */
package cn.com.jalmevan.widget.photos;

import android.os.Bundle;

/**
 * 只用图片构建的图片显示页面
 */
public class SimplePhotosFragment extends PhotosBaseFragment<String> {


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void onPageSelected(int position) {
        // The title is set only under SimplePhotosActivity; e.g. the second of 5 images shows
        // "2/5".
        if (getActivity() != null && getActivity() instanceof SimplePhotosActivity) {
            ((SimplePhotosActivity) getActivity()).setCenterTitle((position + 1) + "/"
                    + size);
        }
    }

    @Override
    protected PhotosBasePagerAdapter getAdapter() {
        return new SimplePhotosAdapter(getActivity(), list);
    }

    @Override
    protected boolean isIntro() {
        return false;
    }

    @Override
    protected String getCurrentImgUrl(int currentPosition) {
        // Out-of-range positions give null.
        return currentPosition > -1 && list != null
                && list.size() > currentPosition ? list.get(currentPosition)
                : null;
    }

    @Override
    public void onLeft() {

    }

    @Override
    public void onRight() {

    }

    @Override
    public void onUp() {

    }

    @Override
    public void onDown() {

    }

    @Override
    public void onSingleTap() {
        onAminBottom2Top();
    }

    @Override
    public boolean isGesture() {
        return true;
    }

    @Override
    public boolean isDoubleZoom() {
        return true;
    }

    @Override
    public boolean isScale() {
        return true;
    }
}
