package cn.com.jalmevan.widget.topbanner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.comlibs.R;

/**
 * Title bar with a left, a centre and a right slot; each slot shows an icon and/or a text. A
 * custom view can replace the whole bar.
 */
public class CstTopBanner extends FrameLayout {
    private View layout;
    private View standard;
    private FrameLayout custom;
    private View left, right;
    private LinearLayout leftCustom;
    private ImageView leftImg, rightImg;
    private TextView leftText, centreText, rightText;

    public CstTopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cst_top_banner, this, true);
        layout = findViewById(R.id.cst_top_banner_layout);
        standard = findViewById(R.id.cst_top_banner_standard);
        custom = (FrameLayout) findViewById(R.id.cst_top_banner_custom);
        left = findViewById(R.id.cst_top_banner_left);
        leftCustom = (LinearLayout) findViewById(R.id.cst_top_banner_left_custom);
        leftImg = (ImageView) findViewById(R.id.cst_top_banner_left_img);
        leftText = (TextView) findViewById(R.id.cst_top_banner_left_text);
        centreText = (TextView) findViewById(R.id.cst_top_banner_centre_text);
        right = findViewById(R.id.cst_top_banner_right);
        rightImg = (ImageView) findViewById(R.id.cst_top_banner_right_img);
        rightText = (TextView) findViewById(R.id.cst_top_banner_right_text);
    }

    public View getLayout() {
        return layout;
    }

    public TextView getCentreText() {
        return centreText;
    }

    /**
     * A null res hides the icon, an empty text hides the text; l handles taps on the whole slot.
     */
    public void setLeft(Integer res, String text, View.OnClickListener l) {
        leftCustom.removeAllViews();
        leftCustom.setVisibility(GONE);
        setSlot(left, leftImg, leftText, res, text, l);
    }

    /**
     * res is drawn right of the title; l handles taps on the title.
     */
    public void setCentre(Integer res, String text, View.OnClickListener l) {
        showStandard();
        centreText.setText(text);
        centreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, res == null ? 0 : res, 0);
        centreText.setOnClickListener(l);
    }

    public void setRight(Integer res, String text, View.OnClickListener l) {
        setSlot(right, rightImg, rightText, res, text, l);
    }

    private void setSlot(View slot, ImageView img, TextView tv, Integer res, String text, View.OnClickListener l) {
        showStandard();
        if (res != null) {
            img.setImageResource(res);
            img.setVisibility(VISIBLE);
        } else {
            img.setVisibility(GONE);
        }
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        slot.setOnClickListener(l);
        slot.setClickable(l != null);
    }

    /**
     * Shows v in the left slot in place of its icon and text.
     */
    public void addToLeft(View v) {
        showStandard();
        leftImg.setVisibility(GONE);
        leftText.setVisibility(GONE);
        leftCustom.removeAllViews();
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        leftCustom.addView(v);
        leftCustom.setVisibility(VISIBLE);
    }

    /**
     * Replaces the three slots with v until a slot is set again.
     */
    public void setCustomedTopBanner(View v) {
        custom.removeAllViews();
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        custom.addView(v);
        custom.setVisibility(VISIBLE);
        standard.setVisibility(GONE);
    }

    private void showStandard() {
        if (custom.getVisibility() != GONE) {
            custom.removeAllViews();
            custom.setVisibility(GONE);
            standard.setVisibility(VISIBLE);
        }
    }

    public void setCentreTextColor(int color) {
        centreText.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setBgColor(int color) {
        layout.setBackgroundColor(color);
    }
}
