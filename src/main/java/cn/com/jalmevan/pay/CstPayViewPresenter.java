/*
 * Checks with the server whether the user has a bound card for a TYPE_PUFA card type, then tells
 * the view to go on paying or shows a dialog asking to bind one. checkHasPFcard posts the check. A
 * non-empty result calls onPFCheckContinue; an empty result or the no-data failure shows the
 * dialog, and other failures show the server message. The dialog's confirm button runs the same
 * check again.
 */
package cn.com.jalmevan.pay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.env.BaseUrlAddress;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.net.JavaRequestParem;
import cn.com.jalmevan.net.RequestParem;
import cn.com.jalmevan.net.ResultMessage;
import cn.com.jalmevan.net.ion.IonNetInterface;
import cn.com.jalmevan.net.request.RequestListner;
import cn.com.jalmevan.utils.NoNullUtils;
import cn.com.jalmevan.widget.dialog.MyDialog;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.comlibs.R;

import java.util.List;

public class CstPayViewPresenter implements IPayViewConstact.IPresenter {
    private IPayViewConstact.IView iView;
    private Context context;

    /**
     * The context inflates and shows the dialogs; the pay fragments pass their activity.
     */
    public CstPayViewPresenter(IPayViewConstact.IView iView, Context context) {
        this.iView = iView;
        this.context = context;
    }


    @Override
    public void checkHasPFcard(final int provider, final IPayWayModel payWayModel) {


        // The body carries the card type as provider plus the app version, a fixed platform value
        // and the device id; the user id goes in the URL.
        RequestParem pfBankCheckParem = JavaRequestParem.post(BaseUrlAddress.getPFBankCheck(Constant.userId))
                .putBody("provider", provider)
                .putBody("appver", RequestParem.getAppVersion())
                .putBody("appplt", "aph")
                .putBody("deviceId", Constant.getDeviceId());


        IonNetInterface.get().doRequest(pfBankCheckParem, new RequestListner<PFBankCheckBean>(PFBankCheckBean.class) {//绑定状态查询

            @Override
            public boolean onSuccess(List<PFBankCheckBean> list) throws Exception {
                // Any non-empty list counts as a bound card; its contents are not read.
                if (!NoNullUtils.isEmptyOrNull(list)) {
                    iView.onPFCheckContinue(payWayModel);
                } else {
                    // An empty list both notifies the view and shows the bind-card dialog.
                    iView.onPFindingCard(provider);
                    showDialog(provider,payWayModel);
                }
                return super.onSuccess(list);
            }

            @Override
            public void onEnd(ResultMessage resultMessage) {
                // A failed check shows the server message, except for the no-data code -10005 (no
                // card bound), which shows the bind-card hint. The view is then told to go back.
                if (resultMessage != null && !resultMessage.isSuccess()) {
                    if (resultMessage.getErrorCode() != -10005) {
                        AlyToast.show(resultMessage.getMessage());
                    } else {
                        showDialog(provider,payWayModel);
                    }
                    iView.onPFCheckBack();
                }
            }
        });


    }

    /**
     * A new dialog is built on each call; confirm closes it and repeats the whole check with the
     * same arguments, while cancel only closes it.
     */
    private void showDialog(final int provider, final IPayWayModel payWayModel) {
        final MyDialog dialog = new MyDialog(context);
        View view = View.inflate(context, R.layout.cst_dialog, null);
        ((TextView) view.findViewById(R.id.cst_dialog_hint)).setText(R.string.lib_pay_no_bound_card);
        view.findViewById(R.id.cst_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkHasPFcard(provider, payWayModel);
            }
        });
        view.findViewById(R.id.cst_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showCenter(view);
    }

}
