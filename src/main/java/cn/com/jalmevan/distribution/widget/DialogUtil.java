/*
 * Static helpers that build and show dialogs. The three showAppHintDialog overloads set up a
 * CstDialog with a title and hint, differ only in how the buttons are coloured, and route each
 * button to the callback after dismissing. showCodePaySuccessDialog inflates a payment-result
 * layout, marks the amounts with coloured spans and can only be left through its confirm button.
 */
package cn.com.jalmevan.distribution.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.jalmevan.distribution.R;
import cn.com.jalmevan.widget.dialog.CstDialog;

import java.text.DecimalFormat;

public class DialogUtil {

    /**
     * Callback for dialog buttons; every helper here passes null as the data to clickSure.
     */
    public interface OnDialogCallBackListener {
        void clickSure(Object data);

        void cancel();

    }

    /**
     * 显示提示Dialog
     */
    public static void showAppHintDialog(Context context, String sureStr, String cancelStr,
                                         String title, final String hint,
                                         final OnDialogCallBackListener callBackListener) {
        // Only the cancel button gets a colour here, a fixed one; the sure button colour is not
        // set.
        final CstDialog mHintDialog = new CstDialog(context);

        mHintDialog.setSure(sureStr);
        mHintDialog.setTitleImitateIos(title, hint);
        // An empty or null cancel text hides the cancel button, leaving a single-button dialog.
        if (TextUtils.isEmpty(cancelStr)) {
            mHintDialog.setCancelGone();
        } else {
            mHintDialog.setCancel(cancelStr);
        }
        mHintDialog.setCancelColor(Color.parseColor("#037CFE"));
        // Touches outside the dialog do not close it.
        mHintDialog.setCanceledOnTouchOutside(false);

        mHintDialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
            @Override
            public void onClickSure() {
                // The dialog is dismissed before the callback runs; callBackListener has no null
                // check here, so it must not be null.
                if (mHintDialog.isShowing()) {
                    mHintDialog.dismiss();
                }
                callBackListener.clickSure(null);
            }

            @Override
            public void onClickCancel() {
                if (mHintDialog.isShowing()) {
                    mHintDialog.dismiss();
                }
                callBackListener.cancel();
            }
        });
        mHintDialog.show();
    }

    /**
     * Same as the first overload, but the sure button takes the given colour and the cancel button
     * colour is not set.
     */
    public static void showAppHintDialog(int color, Context context, String sureStr, String cancelStr,
                                         String title, final String hint,
                                         final OnDialogCallBackListener callBackListener) {
        final CstDialog mHintDialog = new CstDialog(context);

        mHintDialog.setTitleImitateIos(title, hint);
        if (TextUtils.isEmpty(cancelStr)) {
            mHintDialog.setCancelGone();
        } else {
            mHintDialog.setCancel(cancelStr);
        }
        mHintDialog.setSure(sureStr);
        mHintDialog.setSureColor(color);
        mHintDialog.setCanceledOnTouchOutside(false);

        mHintDialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
            @Override
            public void onClickSure() {
                if (mHintDialog.isShowing()) {
                    mHintDialog.dismiss();
                }
                callBackListener.clickSure(null);
            }

            @Override
            public void onClickCancel() {
                if (mHintDialog.isShowing()) {
                    mHintDialog.dismiss();
                }
                callBackListener.cancel();
            }
        });
        mHintDialog.show();
    }



    /**
     * Same again, with both button colours supplied by the caller.
     */
    public static void showAppHintDialog(int sureColor, int cancelColor, Context context, String sureStr, String cancelStr,
                                         String title, final String hint,
                                         final OnDialogCallBackListener callBackListener) {
        final CstDialog mHintDialog = new CstDialog(context);

        mHintDialog.setTitleImitateIos(title, hint);
        if (TextUtils.isEmpty(cancelStr)) {
            mHintDialog.setCancelGone();
        } else {
            mHintDialog.setCancel(cancelStr);
        }
        mHintDialog.setSure(sureStr);
        mHintDialog.setSureColor(sureColor);
        mHintDialog.setCancelColor(cancelColor);
        mHintDialog.setCanceledOnTouchOutside(false);

        mHintDialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
            @Override
            public void onClickSure() {
                if (mHintDialog.isShowing()) {
                    mHintDialog.dismiss();
                }
                callBackListener.clickSure(null);
            }

            @Override
            public void onClickCancel() {
                if (mHintDialog.isShowing()) {
                    mHintDialog.dismiss();
                }
                callBackListener.cancel();
            }
        });
        mHintDialog.show();
    }

    public static void showCodePaySuccessDialog(Context context, String mPayAmount, String mBalanceAmount,
                                                final OnDialogCallBackListener callBackListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Consuming the back key keeps the dialog open; with outside touches also off, the sure
        // button is the only way to close it.
        final Dialog dialog = new Dialog(context, R.style.hintDialog) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.pay_success_dialog_layout, null);
        TextView mMoneyCountTv = (TextView) view.findViewById(R.id.tv_money_count);
        TextView mUpHintTv = (TextView) view.findViewById(R.id.tv_up_hint);
        TextView mDownHintTv = (TextView) view.findViewById(R.id.tv_down_hint);
        TextView mDialogSureBtn = (TextView) view.findViewById(R.id.btn_dialog_sure);

        // mPayAmount must parse as a number, since Double.valueOf throws on null or non-numeric
        // text; the value is then shown with two decimals, e.g. "12.5" becomes "12.50".
        String amount = formatDouble(Double.valueOf(mPayAmount));
        mMoneyCountTv.setText(amount);
        //设置文字颜色
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.black3));
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_ffb600));
        String payPrefix = "当面付";
        String paySuffix = "元已成功入账";
        // Span offsets come from the string lengths: the prefix and suffix are black3 and the
        // amount is yellow. A span set twice on one text only moves, so the suffix has its own.
        SpannableString mSpannableString = new SpannableString(payPrefix + amount + paySuffix);
        // With amount "12.50" the text is 14 characters: black for 0 to 3, yellow for 3 to 8,
        // black for 8 to 14.
        mSpannableString.setSpan(blackSpan, 0, payPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(yellowSpan, payPrefix.length(), payPrefix.length() + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new ForegroundColorSpan(blackSpan.getForegroundColor()), payPrefix.length() + amount.length(), mSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUpHintTv.setText(mSpannableString);
        // 设置余额文字
        if (TextUtils.isEmpty(mBalanceAmount)) {
            // No balance text: the lower line is hidden.
            mDownHintTv.setVisibility(View.GONE);
        } else {
            mDownHintTv.setVisibility(View.VISIBLE);
            // The balance text is used as given, without the two-decimal formatting, and coloured
            // the same way as the line above.
            String balancePrefix = "当前账户余额";
            String balanceSuffix = "元";
            SpannableString newSpannableString = new SpannableString(balancePrefix + mBalanceAmount + balanceSuffix);
            newSpannableString.setSpan(blackSpan, 0, balancePrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            newSpannableString.setSpan(yellowSpan, balancePrefix.length(), balancePrefix.length() + mBalanceAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            newSpannableString.setSpan(new ForegroundColorSpan(blackSpan.getForegroundColor()), balancePrefix.length() + mBalanceAmount.length(), newSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDownHintTv.setText(newSpannableString);
        }
        mDialogSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the sure path reaches the callback; cancel is never called from this
                // dialog, and a null listener is skipped.
                dialog.dismiss();
                if (callBackListener != null) {
                    callBackListener.clickSure(null);
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private static String formatDouble(double f) {
        // Pattern ##0.00 gives at least one integer digit and no grouping, e.g. 0.5 gives "0.50"
        // and 1234.5 gives "1234.50"; rounding uses DecimalFormat's default half-even mode.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        return decimalFormat.format(f);//format 返回的是字符串
    }

}
