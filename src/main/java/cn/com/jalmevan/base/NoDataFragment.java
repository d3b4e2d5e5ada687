/*
 * Empty-state page with a message and an optional button. Each setter stores its value in a field
 * and also tries to apply it at once, so a setter works both before and after the view exists.
 */
package cn.com.jalmevan.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.comlibs.R;

/**
 * 无数据的提示界面. Text and button set before the view exists are applied in initView.
 */
public class NoDataFragment extends BaseFragment {

    private String text;
    private String btnText;
    private View.OnClickListener btnListener;

    @Override
    protected int getLayoutId() {
        return R.layout.app_fragment_no_data;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showText();
        showBtn();
    }

    public void setNodataText(String text) {
        this.text = text;
        showText();
    }

    /**
     * Empty text hides the button.
     */
    public void setNodataBtn(String text, View.OnClickListener onClickListener) {
        this.btnText = text;
        this.btnListener = onClickListener;
        showBtn();
    }

    /**
     * findViewById gives null before the layout exists, and the stored text then waits for
     * initView; a null text keeps the layout's default.
     */
    private void showText() {
        TextView tv = findViewById(R.id.app_no_data_text);
        if (tv != null && text != null) {
            tv.setText(text);
        }
    }

    /**
     * Unlike the text, a null or empty btnText is still applied: the button is hidden and its text
     * cleared. The listener is replaced on every call, and a null listener removes the previous
     * one.
     */
    private void showBtn() {
        TextView btn = findViewById(R.id.app_no_data_btn);
        if (btn != null) {
            btn.setVisibility(TextUtils.isEmpty(btnText) ? View.GONE : View.VISIBLE);
            btn.setText(btnText);
            btn.setOnClickListener(btnListener);
        }
    }
}
