/*
 * Lazily created singleton wrapping ShareSDK. Each share method validates its arguments, looks up
 * the platform, attaches the caller's listener, fills a ShareParams and calls share, and results
 * come back only through that listener. Invalid input mostly returns silently; only the Qzone path
 * shows a toast. The authorize methods log in to or out of a named platform and report whether it
 * holds a valid authorization.
 */
package cn.com.jalmevan.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.jalmevan.widget.toast.AlyToast;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

public class ShareSdkManager {

    @SuppressWarnings("unused")
    private static final String TAG        = "ShareSdkManager";
    /**
     * Zero-length array used only as the monitor for creating the instance.
     */
    private static       byte[] lock       = new byte[0];
    private static       ShareSdkManager instance = null;

    private ShareSdkManager() {

    }

    /**
     * Checks the instance before taking the lock and again inside it, so calls made after creation
     * skip the lock entirely.
     */
    public static ShareSdkManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ShareSdkManager();
                }
                return instance;
            }
        }
        return instance;
    }

    public void shareToWeibo(String platName, String content, String imgUrl,
                             float latitude, float longitude, PlatformActionListener callback) {

        // With an empty platform name or no callback, nothing is shared and nothing is reported.
        if (platName != null && !TextUtils.isEmpty(platName) && callback != null) {
            Platform weibo = ShareSDK.getPlatform(platName);
            weibo.setPlatformActionListener(callback);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText(content);
            sp.setImageUrl(imgUrl);
            // Zero is treated as "no coordinate", so a location of exactly zero latitude or
            // longitude is never sent.
            if (latitude != 0) {
                sp.setLatitude(latitude);
            }
            if (longitude != 0) {
                sp.setLongitude(longitude);
            }
            weibo.share(sp);
        }
    }

    public void shareToWeixin(String platName, int shareType, String title,
                              String content, String imagePath, String imageUrl,
                              Bitmap imageData, String url,
                              PlatformActionListener callBackListen) {

        if (platName != null && !TextUtils.isEmpty(platName) && callBackListen != null) {
            // Image and webpage shares need at least one of path, URL or bitmap, and a webpage
            // share also needs a link; failing either check returns without notifying the
            // callback.
            if ((shareType == Platform.SHARE_IMAGE || shareType == Platform.SHARE_WEBPAGE)
                    && ((imagePath == null || TextUtils.isEmpty(imagePath))
                    && (imageUrl == null || TextUtils.isEmpty(imageUrl))
                    && (imageData == null))) {
                return;
            }
            if (shareType == Platform.SHARE_WEBPAGE && (url == null || TextUtils.isEmpty(url))) {
                return;
            }
            Platform weixin = ShareSDK.getPlatform(platName);
            weixin.setPlatformActionListener(callBackListen);
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(shareType);
            sp.setTitle(title);
            // Text shares carry no separate link, so the URL is appended directly to the content;
            // for example content "abc" and url "def" give "abcdef".
            if (shareType == Platform.SHARE_TEXT && url != null) {
                sp.setText(content + url);
            } else {
                sp.setText(content);
            }
            // Each non-empty image source is set independently, so several may be passed together.
            if (shareType == Platform.SHARE_IMAGE || shareType == Platform.SHARE_WEBPAGE) {
                if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
                    sp.setImagePath(imagePath);
                }
                if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                    sp.setImageUrl(imageUrl);
                }
                if (imageData != null) {
                    sp.setImageData(imageData);
                }
                if (shareType == Platform.SHARE_WEBPAGE) {
                    sp.setUrl(url);
                }
            }
            weixin.share(sp);
        }
    }

    public void shareToQzone(String title, String titleUrl, String content,
                             String site, String siteUrl, String imagePath, String imageUrl,
                             PlatformActionListener callBackListen) {

        // Title URL, site name and site URL are all required; if any is missing, or the callback
        // is null, a toast is shown and the method returns.
        if (titleUrl == null || TextUtils.isEmpty(titleUrl) || site == null
                || TextUtils.isEmpty(site)
                || siteUrl == null || TextUtils.isEmpty(siteUrl)
                || callBackListen == null) {
            AlyToast.show("暂不支持");
            return;
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(callBackListen);
        Platform.ShareParams sp = new Platform.ShareParams();
        // An empty or null title is replaced by three spaces rather than sent empty.
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        } else {
            sp.setTitle("   ");
        }
        sp.setTitleUrl(titleUrl);
        sp.setText(content);
        sp.setSite(site);
        sp.setSiteUrl(siteUrl);
        if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
            sp.setImagePath(imagePath);
        }
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }
        qzone.share(sp);
    }

    public void shareToQQ(String title, String titleUrl, String content,
                          String imagePath, String imageUrl,
                          PlatformActionListener callBackListen) {

        if (callBackListen == null) {
            return;
        }

        // Requires an image path or URL and returns silently without one.
        if ((imagePath == null || TextUtils.isEmpty(imagePath))
                && (imageUrl == null || TextUtils.isEmpty(imageUrl))) {
            return;
        }
        // Without a title URL the title and text are cleared, so only the image is shared.
        if (TextUtils.isEmpty(titleUrl)) {
            title = "";
            content = "";
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(callBackListen);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setText(content);
        if (imagePath != null && !TextUtils.isEmpty(imagePath)) {
            sp.setImagePath(imagePath);
        }
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }
        qq.share(sp);
    }

    /**
     * Action 0 starts authorization only when the platform has no valid authorization. Action 1
     * removes a valid account, asks ShareSDK to remove cookies on authorize, and calls
     * listen.doSuccess. Any other action, or action 1 on an unauthorized platform, only sets the
     * listener.
     */
    public void authorizeAction(Context context, int action, String plamName,
                                PlatformActionListener callBackListen, ShareManager.ShareCallbackListener listen) {
        Platform plat = ShareSDK.getPlatform(context, plamName);
        plat.setPlatformActionListener(callBackListen);
        if (action == 0) {
            if (plat.isValid()) {
                return;
            } else {
                plat.authorize();
            }
        } else if (action == 1) {
            if (plat.isValid()) {
                plat.removeAccount();
                ShareSDK.removeCookieOnAuthorize(true);
                listen.doSuccess(plamName);
            }
        }
    }

    /**
     * Reports whether ShareSDK holds a valid authorization for the named platform.
     */
    public boolean getAuthorizeStatus(Context context, String plamName) {
        Platform plat = ShareSDK.getPlatform(context, plamName);
        return plat.isValid();
    }

}
