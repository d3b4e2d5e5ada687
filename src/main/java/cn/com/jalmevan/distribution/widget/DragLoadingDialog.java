/*
 * A dialog holding the drag-to-load slider: it sets a fixed window width, closes from its close
 * icon, and hands the caller's callback to the DragLoadingView inside, which calls it when the
 * slider is dragged to the end. Finishing the drag does not dismiss the dialog itself.
 */
package cn.com.jalmevan.distribution.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.jalmevan.distribution.R;

/**
 * 拖动装入弹窗
 */

public class DragLoadingDialog extends Dialog {
    public DragLoadingDialog(@NonNull Context context, DragLoadingView.CallBack callBack) {
        super(context);
        initView(context, callBack);
    }

    private void initView(Context context, DragLoadingView.CallBack callBack) {
        View contentView = View.inflate(context, R.layout.dialog_drag_loading, null);
        setContentView(contentView);
        //设置宽度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Window width comes from the q950 dimension; the changed attributes only apply once
        // passed back through setAttributes.
        layoutParams.width = (int) context.getResources().getDimension(R.dimen.q950);
        getWindow().setAttributes(layoutParams);

        ImageView closeIV = (ImageView) contentView.findViewById(R.id.closeIV);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        DragLoadingView loadingView = (DragLoadingView) contentView.findViewById(R.id.loadingView);
        loadingView.requestFocus();
        loadingView.setCallBack(callBack);
    }
}
