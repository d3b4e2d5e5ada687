/*
 * Routed picker screen that hosts SelectPhotosFragment with the intent extras as its arguments.
 * When a new intent reaches an existing instance, it updates the fragment's title and hands it a
 * bundle carrying both the raw key-title path and album_name, that path's last segment.
 */
package cn.com.jalmevan.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.com.jalmevan.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;

@Route(path = "/comlibs/selectPhotos")
public class SelectPhotosActivity extends BaseActivity {
    private SelectPhotosFragment fragment;
    private String title;

    @Override
    protected Fragment getFragment() {
        fragment = (SelectPhotosFragment) Fragment.instantiate(this, SelectPhotosFragment.class.getName(),
                getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		if (intent != null) {
			// For /sdcard/DCIM/Camera the title becomes Camera; a missing or empty key-title gives
			// an empty string.
			title = getPathName(intent.getStringExtra("key-title"));
			if (title == null) {
				title = "最近照片";
			}
			if (fragment != null) {
				fragment.setCentre();
				Bundle bundle = intent.getExtras();
				if (bundle == null) {
					bundle = new Bundle();
				}
				// The intent's own extras bundle is reused when present, so these keys are added
				// alongside whatever the intent already carried.
				bundle.putString("key-title", intent.getStringExtra("key-title"));
				bundle.putString("album_name", title);
				fragment.setNewBundle(bundle);
			}
		}
    }

	private String getPathName(String absolutePath) {
		String pathName = "";
		if (!TextUtils.isEmpty(absolutePath)) {
			int index = absolutePath.lastIndexOf(File.separator);
			pathName = absolutePath.substring(index + 1);
		}
		return pathName;
	}

}
