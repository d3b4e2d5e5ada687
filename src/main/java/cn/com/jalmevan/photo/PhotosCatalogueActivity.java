/*
 * Hosts a PhotosCatalogueFragment built from the launching intent's extras, and keeps a reference
 * so that a later intent to this same instance can update the fragment's selected-path list.
 */
package cn.com.jalmevan.photo;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.com.jalmevan.base.BaseActivity;

public class PhotosCatalogueActivity extends BaseActivity {

    private PhotosCatalogueFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = (PhotosCatalogueFragment) Fragment.instantiate(this, PhotosCatalogueFragment.class.getName(),
                getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragment != null && intent != null && intent.getExtras() != null) {
            // Only the list is refreshed; other extras of the new intent are ignored.
            fragment.setSelectList(intent.getExtras().getStringArrayList("key-list"));
        }
    }
}
