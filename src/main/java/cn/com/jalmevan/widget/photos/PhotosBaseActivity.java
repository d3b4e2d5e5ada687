/*
 * A base screen for paging through a list of photos. It reads the list and the start index from
 * the intent and shows a half-transparent top banner with back, "n/size" title and save buttons.
 * Fragments are placed into a container through replace, and the save button calls the last
 * PhotosBaseFragment passed there. onAminBottom2Top slides the banner in or out, and the intro
 * strip too when isIntro is true; each view becomes VISIBLE or GONE only when its animation ends.
 */
package cn.com.jalmevan.widget.photos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseActivity;
import cn.com.jalmevan.widget.topbanner.CstTopBanner;
import cn.com.comlibs.R;

import java.util.List;

public abstract class PhotosBaseActivity<T> extends BaseActivity {
    protected CstTopBanner topBanner;
    protected TextView intro;
    protected LinearLayout introLayout;

    protected Bundle bundle;
    protected List<T> list;
    protected PhotosBaseFragment<T> fragment;
    protected int defaultPosition;

    private Animation topInAnim, topOutAnim, bottomInAnim, bottomOutAnim;

    @Override
    public void replace(Fragment fragment) {
        // Only PhotosBaseFragment instances are kept for the save button, but any non-null
        // fragment still replaces the container. State loss is allowed, so a commit after the
        // state is saved does not throw.
        if (fragment instanceof PhotosBaseFragment) {
            this.fragment = (PhotosBaseFragment) fragment;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.photos_activity_replace, fragment)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so the list and the start index are already set
        // when the base class runs.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is cast unchecked and assumed to hold elements of type T.
            list = (List<T>) bundle.getSerializable("key-list");
        }
        // Defaults to 0, the first photo.
        defaultPosition = getIntent().getIntExtra("key-int", 0);
        super.onCreate(savedInstanceState);
        // The bottom animations are loaded only when isIntro is true; otherwise those fields stay
        // null and setAnim skips them.
        initAnimation();
        setContentView(R.layout.photos_activity);
        init();
    }

    private void init() {
        introLayout = (LinearLayout) findViewById(R.id.photos_activity_intro_layout);
        intro = (TextView) findViewById(R.id.photos_activity_intro);

        topBanner = (CstTopBanner) findViewById(R.id.photos_activity_topbanner);
        topBanner.setLeft(R.drawable.arrow_white_left, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The int addition runs before the string concatenation. For example, defaultPosition 2
        // with 5 photos gives "3/5". A null or empty list keeps the default title. The assignment
        // inside the condition sets size only when list is non-null.
        int size = 0;
        String title = "图片";
        if (list != null && (size = list.size()) > 0) {
            title = defaultPosition + 1 + "/" + size;
        }
        topBanner.setCentreTextColor(getResources().getColor(R.color.white));
        setCenterTitle(title);
        topBanner.setRight(R.drawable.img_save, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment != null) {
                    fragment.onSaveImg();
                }
            }
        });

        View bannerLayout = topBanner.getLayout();
        if (bannerLayout != null) {
            bannerLayout.setBackgroundColor(getResources().getColor(R.color.halftransparent_black));
        }
        if (isIntro()) {
            introLayout.setBackgroundColor(getResources().getColor(R.color.halftransparent_black));
        }
    }

    private void initAnimation() {
        topInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_in);
        topOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_out);

        if (isIntro()) {
            bottomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_in);
            bottomOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_out);
        }
    }

    public void setCenterTitle(String title) {
        if (topBanner != null && !TextUtils.isEmpty(title)) {
            topBanner.setCentre(null, title, null);
        }
    }


    /**
     * Null or empty text clears the intro instead of keeping the previous text.
     */
    protected void setIntro(String introduction) {
        if (!TextUtils.isEmpty(introduction)) {
            setTextView(intro, introduction);
        } else {
            setTextView(intro, "");
        }
    }

    private void setTextView(TextView t, String s) {
        if (t == null || s == null) {
            return;
        }
        t.setText(s);
    }

    protected abstract boolean isIntro();

    /**
     * Each view picks its direction from its own current visibility: a visible view slides out,
     * and a hidden one slides in.
     */
    protected void onAminBottom2Top() {
        onSingleTopAnim();
        if (isIntro()) {
            onSigleBottomAnim();
        }
    }

    protected void onSingleTopAnim() {
        if (isVisible(topBanner)) {
            setAnim(topBanner, topOutAnim, false);
        } else {
            setAnim(topBanner, topInAnim, true);
        }
    }

    protected void onSigleBottomAnim() {
        if (isVisible(introLayout)) {
            setAnim(introLayout, bottomOutAnim, false);
        } else {
            setAnim(introLayout, bottomInAnim, true);
        }
    }

    private boolean isVisible(View v) {
        return (v != null && v.getVisibility() == View.VISIBLE);
    }

    /**
     * Each call replaces the listener on the shared Animation object, and visibility changes only
     * in onAnimationEnd. Until then, a view that is sliding out still counts as visible, so a
     * second toggle mid-animation starts the slide-out again.
     */
    private void setAnim(final View v, Animation anim, final boolean endVisible) {
        if (v != null && anim != null) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisible(v, endVisible);
                }
            });
            v.startAnimation(anim);
        }
    }

    /**
     * Hidden views use GONE, so they give up their space in the layout.
     */
    private void setVisible(View v, boolean isVisible) {
        if (v != null) {
            if (isVisible) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the left-in/right-out transition after the normal back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

}
