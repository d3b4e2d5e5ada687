/*
 * Provides a base search page: it places a search bar in the top banner and shows results in a
 * child fragment that the subclass builds. A search runs when the keyboard's search action is
 * pressed, or one second after the last edit if the box is not empty. The text watcher and the
 * handler share message code 2, so each edit cancels the pending search and schedules a new one.
 * Cancel closes the page.
 */
package cn.com.jalmevan.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.com.jalmevan.utils.SoftInputUtils;
import cn.com.jalmevan.widget.clearableedit.ClearableEditText;
import cn.com.comlibs.R;

public abstract class BaseSearchFragment extends BaseFragment {
    private ClearableEditText mEditsearch;
    private TextView mTvCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_head;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The bar is inflated with no parent and handed to the top banner, which owns where it is
        // placed.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_search, null);
        topBanner.setCustomedTopBanner(contentView);

        mEditsearch = (ClearableEditText) contentView.findViewById(R.id.edit_search);
        mEditsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showList();
                    return true;
                }
                return false;
            }
        });
        mTvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });

        mEditsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // debounce: search one second after the last edit
                if (handler.hasMessages(2)) {
                    handler.removeMessages(2);
                }
                // Clearing the box only cancels the pending search and leaves the last results on
                // screen.
                if (mEditsearch.getText().toString().length() > 0) {
                    handler.sendEmptyMessageDelayed(2, 1000);
                }

            }

        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and it
     * does not check msg.what, so any message it receives starts a search.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showList();
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // A search still waiting for its second would reach the child fragment manager of a
        // detached page.
        handler.removeCallbacksAndMessages(null);
    }

    private void showList() {
        SoftInputUtils.closedSoftInput(mActivity);
        // The query is trimmed, so "  tea " becomes "tea", and the IME path can pass an empty
        // string. Each search replaces the previous result fragment in R.id.fragment.
        // commitAllowingStateLoss lets the replace go through even after state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment, getFragment(mEditsearch.getText().toString().trim())).commitAllowingStateLoss();
    }

    /**
     * Builds the result fragment for the trimmed query, which may be empty.
     */
    public abstract Fragment getFragment(String content);
}
