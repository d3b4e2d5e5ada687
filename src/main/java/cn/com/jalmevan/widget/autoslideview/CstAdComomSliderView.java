/*
 * A banner that mixes images with one video page. The adapter builds an ImageView for each item
 * and loads its getImgUrl, except at videoPos when hasVideo is set, where it builds a
 * CstBannerVideoPlayer with that URL as its cover. Every constructor turns autoplay off. Tapping a
 * player stores it and shows its progress bar; paging to another item pauses it, and play, onPause
 * and onDestory all act on that stored player.
 */
package cn.com.jalmevan.widget.autoslideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.widget.video.CstBannerVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:兼容视频和图片轮播
 */
public class CstAdComomSliderView<T extends ISlideModel> extends CstADSlideBaseView<T> {


    public CstAdComomSliderView(Context context) {
        super(context);
        // This is set after super and overrides the base default of true; setAutoPlay can turn it
        // back on.
        isAutoPlay = false;
    }

    public CstAdComomSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isAutoPlay = false;
    }

    public CstAdComomSliderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isAutoPlay = false;
    }

    @Override
    public CstAutoSlideViewAdapter getAdapter() {
        return new CommonrViewAdapter();
    }

    //如果点击了视频，出现
    private CstBannerVideoPlayer player;
    public List<CstBannerVideoPlayer> playerList = new ArrayList<>();

    @Override
    protected void onClickItem(View view, T model) {
        // A tap is recorded only when hasVideo is set and the view is a player; taps on images
        // leave the stored player unchanged.
        if (view != null && hasVideo) {//点击video的时候才需要
            if (view instanceof CstBannerVideoPlayer) {
                this.player = (CstBannerVideoPlayer) view;
                ((CstBannerVideoPlayer) view).showProgressBar(true);
            }
        }
    }

    @Override
    protected void onChanged(int currentPosition) {
        // The player is paused when the newly selected real index differs from videoPos, for
        // example moving from the video at 0 to item 1; coming back to the video does not resume
        // it.
        if (list != null && hasVideo && currentPosition != videoPos) {
            if (player != null) {
                player.onPause();
            }
        }
    }

    /**
     * Does nothing until a player has been tapped.
     */
    public void play(String url) {
        if (player != null) {
            player.loadUrl(url);
        }
    }

    public void onPause() {
        if (player != null) {
            player.onPause();
        }
    }

    /**
     * This only pauses the stored player, the same as onPause.
     */
    public void onDestory() {
        if (player != null) {
            player.onPause();
        }
    }

    class CommonrViewAdapter extends CstAutoSlideViewAdapter {

        /**
         * Every item except the one at videoPos gets an ImageView. Virtual pages repeat, so each
         * page landing on videoPos builds a new player; the player field is set only by a tap.
         */
        @Override
        protected View getView(int position) {
            if (context != null) {
                // p is the real index: with realSize 3 and videoPos 1, page 604 gives p 1 and so a
                // player.
                int p = position % realSize;
                if (getItem(position) != null) {
                    View view = null;
                    if (!hasVideo) {
                        view = new ImageView(context);
                        LoadImgUtils.loadImgWithBuy(((ImageView) view), getItem(position).getImgUrl());
                        return view;
                    }
                    //图片和视频
                    //有视频，但不是视频
                    if (hasVideo && p != videoPos) {
                        view = new ImageView(context);
                        LoadImgUtils.loadImgWithBuy(((ImageView) view), getItem(position).getImgUrl());
                        return view;
                    }
                    //有视频，依是视频
                    if (hasVideo && p == videoPos) {
                        CstBannerVideoPlayer player = new CstBannerVideoPlayer(context);
                        player.setCoverImage(getItem(position).getImgUrl());
                        return player;
                    }
                }

            }
            // This is reached without a context or when getItem returns null, and in that case the
            // base adapter adds nothing for the page.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }


    }

}
