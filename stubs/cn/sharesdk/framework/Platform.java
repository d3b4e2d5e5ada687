// Stand-in for ShareSDK's Platform: share/authorize report their result to the PlatformActionListener at once.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    // action codes as ShareManager.actionToString reads them
    static final int ACTION_AUTHORIZING = 1;
    static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private boolean valid;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Reports onComplete with the params that were shared. */
    public void share(ShareParams sp) {
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>(sp.params));
        }
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * In ShareSDK, authorization goes through the platform's login page or app and reports later.
     * This stub marks the platform valid and calls onComplete at once with an empty map.
     */
    public void authorize() {
        valid = true;
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    public void removeAccount() {
        valid = false;
    }

    public static class ShareParams {
        final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) { params.put("text", text); }

        public void setTitle(String title) { params.put("title", title); }

        public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }

        public void setUrl(String url) { params.put("url", url); }

        public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }

        public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }

        public void setImageData(Bitmap imageData) { params.put("imageData", imageData); }

        public void setShareType(int shareType) { params.put("shareType", shareType); }

        public void setSite(String site) { params.put("site", site); }

        public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }

        public void setLatitude(float latitude) { params.put("latitude", latitude); }

        public void setLongitude(float longitude) { params.put("longitude", longitude); }
    }
}
