/*
 * One banner ad parsed from JSON. It supplies the image URL to the slide view through ISlideModel,
 * a jump type with its data, and a list of third-party exposure and click counting URLs.
 */
package cn.com.jalmevan.common.model.banner;

import cn.com.jalmevan.widget.autoslideview.ISlideModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一条广告
 */
public class BannerBean implements ISlideModel {
    @SerializedName("ad_id")
    private int adId;
    /** 跳转类型，见 AppMsgJumpUtils */
    private String type;
    /** 跳转参数 */
    private String data;
    private String title;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("count_config")
    private List<AdCountUrl> countConfig;

    public int getAdId() {
        return adId;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The ISlideModel method through which the slide view gets the image address.
     */
    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Stays null when the JSON has no count_config, since Gson leaves absent fields at their
     * default.
     */
    public List<AdCountUrl> getCountConfig() {
        return countConfig;
    }

    /**
     * 第三方曝光/点击统计地址
     */
    public static class AdCountUrl {
        /**
         * Either URL may be missing from the JSON and then stays null.
         */
        @SerializedName("exposure_url")
        private String exposureUrl;
        @SerializedName("click_url")
        private String clickUrl;

        public String getExposureUrl() {
            return exposureUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }
    }
}
