/*
 * Photo viewer for plain image URL strings, reachable at the router path "/comlibs/simplePhotos";
 * it creates a SimplePhotosFragment from the activity's bundle, keeps it in fragment, and shows no
 * intro text.
 */
package cn.com.jalmevan.widget.photos;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 纯图片的加载显示
 */
@Route(path = "/comlibs/simplePhotos")
public class SimplePhotosActivity extends PhotosBaseActivity<String> {
    @Override
    protected PhotosBaseFragment<String> getFragment() {

        return fragment = (SimplePhotosFragment) Fragment.instantiate(getApplicationContext(), SimplePhotosFragment.class.getName(), bundle);
    }


    @Override
    protected boolean isIntro() {
        return false;
    }

}
