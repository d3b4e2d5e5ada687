/*
 * Mutable bag of share parameters filled through setters. Not every field has both accessors.
 * innerShare, params, id, type and clubId can only be written here. imageData and shareType can
 * only be read, so those two keep null and 0 unless something sets them by reflection.
 */
package cn.com.jalmevan.share;

import android.graphics.Bitmap;

/**
 * 分享内容
 */
public class ShareDate {
    private boolean innerShare;
    private String params;
    private String title;
    private String text;
    private String shareUrl;
    private String imageUrl;
    private String imagePath;
    /**
     * Held as a decoded Bitmap in memory, unlike imageUrl and imagePath, which only point to an
     * image.
     */
    private Bitmap imageData;
    private String site;
    private String siteUrl;
    private String id;
    private String type;
    private String clubId;
    private boolean shareToFresh;
    private boolean justImage;
    /**
     * 操作类型：0 分享，1 邀请，2 绑定，其他 解绑
     */
    private int shareType;

    public void setInnerShare(boolean innerShare) {
        this.innerShare = innerShare;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public boolean isShareToFresh() {
        return shareToFresh;
    }

    public void setShareToFresh(boolean shareToFresh) {
        this.shareToFresh = shareToFresh;
    }

    public boolean isJustImage() {
        return justImage;
    }

    public void setJustImage(boolean justImage) {
        this.justImage = justImage;
    }

    /**
     * With its default of 0, this reports the plain share case described on the field.
     */
    public int getShareType() {
        return shareType;
    }
}
