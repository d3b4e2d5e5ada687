/*
 * Shows a bottom-anchored dialog with two options (album and take photo) plus a cancel view. Each
 * constructor runs init, which sets up the window, inflates the layout and routes all three views
 * to one shared click listener. That listener calls the matching OnClickItemListener method, if
 * one is set, and then dismisses the dialog. The callback can be given through a constructor or
 * set later with setOnClickItemListener, because it is only read when a click happens.
 */
package cn.com.jalmevan.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.DisplayUtils;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.comlibs.R;

/**
 * 图片选择框
 */
public class PicSelectDialog extends Dialog {
    public PicSelectDialog(Context context) {
        super(context);
        init(context);
    }

    public PicSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected PicSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public PicSelectDialog(Context context, OnClickItemListener onClickItemListener) {
        super(context);
        this.onClickItemListener = onClickItemListener;
        init(context);
    }


    private void init(Context context) {
        // requestFeature must run before setContentView at the end of init; Android throws if a
        // window feature is requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomAnimStyle);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The dialog is narrower than the screen by whatever DisplayUtils.dip2px(40) returns; for
        // example, if that is 120 px, a 1080 px screen gives a 960 px wide dialog.
        attributes.width = Constant.SCREEN_WIDTH - DisplayUtils.dip2px(40);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

        View view = View.inflate(context, R.layout.app_pic_select_dialog, null);
        setContentView(view);

        album = (TextView) view.findViewById(R.id.uc_post_img_album);
        takePhoto = (TextView) view.findViewById(R.id.uc_post_img_takephoto);
        cancel = view.findViewById(R.id.uc_post_img_cancel);

        // All three views share one listener, which tells them apart by comparing view identity.
        NoNullUtils.setOnClickListener(album, onClickListener);
        NoNullUtils.setOnClickListener(takePhoto, onClickListener);
        NoNullUtils.setOnClickListener(cancel, onClickListener);

    }

    /**
     * Album and take-photo clicks notify the item listener only when it is non-null; every click,
     * cancel included, then dismisses the dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == album) {
                if (onClickItemListener != null) {
                    onClickItemListener.onChoiceAlbum();
                }
            } else if (v == takePhoto) {
                if (onClickItemListener != null) {
                    onClickItemListener.onChoiceTakePhoto();
                }
            }

            PicSelectDialog.this.dismiss();

        }
    };

    /**
     * May stay null, in which case clicks only dismiss the dialog.
     */
    private OnClickItemListener onClickItemListener;


    private TextView album;
    private TextView takePhoto;
    private View cancel;

    /**
     * The first text goes to the album option and the second to the take-photo option.
     */
    public void setText(String tv1Text, String tv2Text) {
        NoNullUtils.setText(album, tv1Text);
        NoNullUtils.setText(takePhoto, tv2Text);
    }

    /**
     * Only one method is called per click, and the dialog is dismissed right after it.
     */
    public interface OnClickItemListener {
        void onChoiceAlbum();

        void onChoiceTakePhoto();
    }
}
