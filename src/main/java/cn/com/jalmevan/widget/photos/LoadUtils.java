/*
 * Loads one image URL into a PhotoView through LoadImgUtils and reports success or failure to the
 * listener once, with true or false.
 */
package cn.com.jalmevan.widget.photos;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.jalmevan.utils.LoadImgUtils;

/**
 * 大图加载，结果回调给 OnLoadImageListener
 */
public class LoadUtils {

    public static void loadImage(final PhotoView img, String url, final PhotosBasePagerAdapter.OnLoadImageListener listener) {
        // A null or empty URL fails at once, without starting a load.
        if (TextUtils.isEmpty(url)) {
            listener.loadResult(false);
            return;
        }
        // On success the bitmap is set on the view before the listener hears true, so the listener
        // sees the image in place.
        LoadImgUtils.getBitmap(img.getContext(), url, new LoadImgUtils.LoadBitmapCallBack() {
            @Override
            public void onBitmapNotFound() {
                listener.loadResult(false);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                img.setImageBitmap(bitmap);
                listener.loadResult(true);
            }
        });
    }
}
