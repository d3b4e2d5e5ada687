/*
 * Opens shared screens through ARouter by path, passing arguments under the extra keys "key-list",
 * "key-int", "key-string", "key-url" and "key-other". Each method builds one route and navigates
 * from the given activity, and the receiving screens have to read the same keys.
 */
package cn.com.jalmevan.common.utils;

import android.app.Activity;
import android.os.Parcelable;

import cn.com.jalmevan.env.Key;
import cn.com.jalmevan.widget.photos.Photos;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class BaseJumpUtils implements Key {

    public static final String PK_NAME = "cn.com.jalmevan";


    /**
     * photos is cast to ArrayList, so passing another List implementation throws
     * ClassCastException; i is sent as key-int.
     */
    public static void toPhotosActivity(Activity activity,int i, List<? extends Photos> photos) {
        ARouter.getInstance()
                .build("/comlibs/photos")
                .withSerializable("key-list", (ArrayList<? extends Photos>) photos)
                .withInt("key-int",i)
                .navigation(activity);
    }
    public static void toSimplePhotosActivity(Activity activity, int i, List<String> urls) {
        toSimplePhotosActivity(activity,i,urls,null);
    }
    /**
     * title may be null; the overload without a title passes null.
     */
    public static void toSimplePhotosActivity(Activity activity, int i, List<String> urls,String title) {
        ARouter.getInstance()
                .build("/comlibs/simplePhotos")
                .withSerializable("key-list", (ArrayList<String>) urls)
                .withInt("key-int",i)
                .withString("key-string",title)
                .navigation(activity);
    }


    /**
     * Same ArrayList cast precondition as toPhotosActivity; the calling activity's class is sent
     * as key-other and limit as key-int.
     */
    public static void toSelectPhotoActivity(Activity activity, List<String> paths,int limit) {
        ARouter.getInstance()
                .build("/comlibs/selectPhotos")
                .withSerializable("key-list", (ArrayList<String>) paths)
                .withSerializable("key-other", activity.getClass())
                .withInt("key-int", limit)
                .navigation(activity);
    }

    public static void toPhotoReadActivity(Activity activity, String photo) {
        ARouter.getInstance()
                .build("/comlibs/photoRead")
                .withString("key-url", photo)
                .navigation(activity);
    }

    /**
     * Same route as the url overload, but sends an int as key-other instead of key-url.
     */
    public static void toPhotoReadActivity(Activity activity, int id) {
        ARouter.getInstance()
                .build("/comlibs/photoRead")
                .withInt("key-other", id)
                .navigation(activity);
    }

    /**
     * Copies paths into a fresh ArrayList, so any List or null is accepted; no key-int limit is
     * sent.
     */
    public static void toSelectPhotoActivity(Activity activity, List<String> paths) {
        ArrayList<String> strings = new ArrayList<String>();
        if (paths!=null)strings.addAll(paths);
        ARouter.getInstance()
                .build("/comlibs/selectPhotos")
                .withSerializable("key-list", strings)
                .withSerializable("key-other", activity.getClass())
                .navigation(activity);
    }

    public static void toLoginActivity(Activity activity) {
        ARouter.getInstance()
                .build("/app/login")
                .navigation(activity);
    }

    public static void toWebViewActivity(Activity activity, String url,String title){
        toWebViewActivity(activity,url,title,false);
    }
    /**
     * A null activity skips navigation; hiddenShare is sent as key-int 1 or 0.
     */
    public static void toWebViewActivity(Activity activity, String url,String title,boolean hiddenShare){
        if (activity!=null){
            ARouter.getInstance()
                    .build("/common/webView")
                    .withString("key-url",url)
                    .withString("key-title", title)
                    .withInt("key-int",hiddenShare ? 1 : 0)
                    .navigation(activity);
        }
    }

}
