/*
 * Gallery screen reached by its route path. It hosts a PhotosFragment created from the intent's
 * extras and turns on the intro strip.
 */
package cn.com.jalmevan.widget.photos;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/comlibs/photos")
public class PhotosActivity<T extends Photos> extends PhotosBaseActivity {

    @Override
    protected PhotosBaseFragment getFragment() {
        return (PhotosFragment) Fragment.instantiate(getApplicationContext(), PhotosFragment.class.getName(), bundle);
    }

    @Override
    protected boolean isIntro() {
        return true;
    }
}
