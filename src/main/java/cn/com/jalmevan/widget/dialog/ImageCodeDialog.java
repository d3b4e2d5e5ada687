/*
 * Shows a dialog with a tip line, a code input and a code image, and passes user actions to an
 * OnDialogCallBackListener. Tapping the image calls updateCode. The caller then passes the image
 * data string to updateOrLoadImageCode, which writes it to a cache file and loads that file into
 * the image view. Confirm goes ahead only when the input is exactly four characters long: the
 * dialog is dismissed, execute receives the text, and the field is cleared. Cancel dismisses the
 * dialog and calls cancel.
 */
package cn.com.jalmevan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.utils.FileUtils;
import cn.com.jalmevan.utils.ImageUtils;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.comlibs.R;

import java.io.File;

public class ImageCodeDialog extends Dialog {

    private TextView mTipsText;
    private EditText mCodeEdit;
    private ImageView mCodeImageView;
    private TextView mSureText;
    private TextView mCancelText;
    LayoutInflater inflater;
    private Context context;
    /**
     * Null until setCallBackListener is called. Without a listener, image taps and confirm do
     * nothing, but cancel still dismisses the dialog.
     */
    private OnDialogCallBackListener callBackListener;

    public OnDialogCallBackListener getCallBackListener() {
        return callBackListener;
    }

    public void setCallBackListener(OnDialogCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public ImageCodeDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initView();
    }

    private void initView() {
        // Inflated without a parent and set as the content view at the end, so the views and click
        // handlers exist before the dialog is first shown.
        View view = inflater.inflate(R.layout.common_gv_code_layout, null);

        mTipsText = (TextView) view.findViewById(R.id.tv_tips);
        mCodeEdit = (EditText) view.findViewById(R.id.edit_code);
        mCodeImageView = (ImageView) view.findViewById(R.id.img_code);
        mSureText = (TextView) view.findViewById(R.id.btn_dialog_sure);
        mCancelText = (TextView) view.findViewById(R.id.btn_dialog_cancel);

        mCodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackListener != null) {
                    callBackListener.updateCode();
                }
            }
        });

        mSureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackListener != null) {
                    // The raw length is checked, so "123" shows a warning toast and keeps the
                    // dialog open. "12345" is also rejected.
                    if (mCodeEdit.getText().toString().length() != 4) {
                        AlyToast.showWarningToast("验证码位数不够");
                    } else {
                        dismiss();
                        callBackListener.execute(NoNullUtils.getText(mCodeEdit));
                        // Clearing after execute means the next time the dialog is shown, it
                        // starts with an empty field.
                        clearInputCode();
                    }
                }
            }
        });

        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callBackListener != null) {
                    callBackListener.cancel();
                }
            }
        });

        setContentView(view);
    }

    public void updateOrLoadImageCode(String imageStr) {
        File cacheDir = FileUtils.getCacheDir(context);
        // The current time in the name gives each call its own file instead of overwriting the
        // previous image file.
        String filePath = cacheDir + File.separator + "codeImage" + System.currentTimeMillis() + ".jpg";
        // If generateImage returns false, the image view keeps its previous picture.
        if (ImageUtils.generateImage(imageStr, filePath)) {
            LoadImgUtils.loadImage(mCodeImageView, filePath);
        }
    }

    public void showTips(String tips) {
        mTipsText.setText(tips);
    }

    public void clearInputCode() {
        mCodeEdit.setText("");
    }

    /**
     * updateCode only reports the tap. This class fetches nothing itself, so a new picture appears
     * only when updateOrLoadImageCode is called.
     */
    public interface OnDialogCallBackListener {

        void execute(String code);

        void cancel();

        void updateCode();
    }

}
