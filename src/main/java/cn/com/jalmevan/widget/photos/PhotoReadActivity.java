/*
 * A full-screen viewer for one image, given in the launching intent either as a resource id or as
 * a URL. onCreate adds a back arrow to the black root layout, keeps it hidden until a load fails,
 * then starts loading. The load view shows progress, then either the image or a reload prompt that
 * retries. A single tap on the photo closes the screen with the same transition as the back arrow.
 */
package cn.com.jalmevan.widget.photos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.utils.DisplayUtils;
import cn.com.comlibs.R;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/comlibs/photoRead")
public class PhotoReadActivity extends FragmentActivity {

    private String imgUrl;
    private int imgRes;
    private PhotoView img;
    private PhotosLoadView loadView;
    private TextView back;
    private RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_img_layout);
        rootView = (RelativeLayout) findViewById(R.id.big_img_out_layout);
        if (rootView != null) {
            rootView.setBackgroundColor(Color.BLACK);

            // The back arrow is built in code and added to the root 15 dp from the top-left
            // corner.
            back = new TextView(this);
            back.setBackgroundResource(R.drawable.arrow_white_left);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.topMargin = DisplayUtils.dip2px(15);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoReadActivity.this.onBackPressed();
                }
            });
            rootView.addView(back, lp);
            setBackVisible(false);
        }
        Intent intent = getIntent();
        imgUrl = intent.getStringExtra("key-url");
        // -1 means no resource id was given, which makes loadImage fall back to the URL.
        imgRes = intent.getIntExtra("key-other", -1);

        // Both views are used without null checks, so the layout must contain them.
        img = (PhotoView) findViewById(R.id.big_img_photoview);
        loadView = (PhotosLoadView) findViewById(R.id.big_img_loadview);
        img.setPhotoViewAttacherTouchLListener(mTouchListener);
        loadView.setOnReLoadListener(new PhotosLoadView.OnReloadListener() {
            @Override
            public void onReload() {
                loadImage();
            }
        });
        loadImage();
    }

    /**
     * Shows progress first. A resource id is set right away and the loader is hidden at once; a
     * URL load hides the loader when loadResult reports, and shows the reload prompt if it failed.
     */
    private void loadImage() {
        setLoadView(true, false);
        if (img != null) {
            if (-1 != imgRes) {
                setLoadView(false, false);
                img.setImageResource(imgRes);
            } else {
                LoadUtils.loadImage(img, imgUrl, new PhotosBasePagerAdapter.OnLoadImageListener() {
                    @Override
                    public void loadResult(boolean success) {
                        setLoadView(false, !success);
                    }
                });
            }
        }
    }

    /**
     * Once shown, the back arrow stays visible, because a later successful reload never hides it
     * again.
     */
    private void setLoadView(boolean isProgress, boolean isReLoad) {
        if (loadView != null) {
            loadView.setVisible(isProgress, isReLoad);
            if (isReLoad) {
                setBackVisible(true);
            }
        }
    }

    /**
     * The four directional callbacks do nothing, a single tap exits, and all three feature flags
     * return true.
     */
    private PhotoViewAttacherTouchListener mTouchListener = new PhotoViewAttacherTouchListener() {
        @Override
        public void onUp() {
        }

        @Override
        public void onRight() {
        }

        @Override
        public void onLeft() {
        }

        @Override
        public void onDown() {
        }


        @Override
        public void onSingleTap() {
            onBackPressed();
        }

        @Override
        public boolean isGesture() {
            return true;
        }

        @Override
        public boolean isDoubleZoom() {
            return true;
        }

        @Override
        public boolean isScale() {
            return true;
        }
    };

    /**
     * Every exit, including the arrow and a single tap, runs through here, so the same pair of
     * transition animations always plays.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }

    private void setBackVisible(boolean isVisible) {
        if (back != null) {
            if (isVisible) {
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
            }
        }
    }
}
