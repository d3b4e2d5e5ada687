/*
 * Footer row for a paged list, driven by setState. Normal keeps the row's space but shows nothing.
 * Loading shows a spinning progress bar with a loading hint. End and Error show a hint only, and a
 * tap on the footer reaches the listener only in Error. The spinner runs only while the state is
 * Loading.
 */
package cn.com.jalmevan.widget.pullrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.widget.loadview.AppProgressBar;
import cn.com.comlibs.R;

/**
 * Last row of a paged list: blank while idle, a spinner while the next page loads, an end line
 * after the last page, and a retry line after a failed page.
 */
public class LoadingFooter extends RelativeLayout {
    /**
     * Current state; the click handler and onResumeLoading both read it.
     */
    private State state = State.Normal;
    private View content;
    private AppProgressBar progressBar;
    private TextView hint;
    /**
     * May be null; taps in Error state are then ignored.
     */
    private final OnLoadErrorClickListener onLoadErrorClickListener;

    public enum State {
        Normal, End, Loading, Error
    }

    public interface OnLoadErrorClickListener {
        void onClick();
    }

    public LoadingFooter(Context context, OnLoadErrorClickListener listener) {
        super(context);
        this.onLoadErrorClickListener = listener;
        // The layout is attached to this view, so the lookups below search it.
        LayoutInflater.from(context).inflate(R.layout.cst_loading_footer, this, true);
        content = findViewById(R.id.cst_loading_footer_content);
        progressBar = (AppProgressBar) findViewById(R.id.app_progress);
        hint = (TextView) findViewById(R.id.cst_loading_footer_hint);
        // The whole footer takes taps, but it forwards them only in Error state.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == State.Error && onLoadErrorClickListener != null) {
                    onLoadErrorClickListener.onClick();
                }
            }
        });
        // Applies the Normal view state, so the footer starts blank with its spinner stopped.
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // INVISIBLE rather than GONE keeps the row's height, so the footer does not collapse in
        // Normal.
        content.setVisibility(state == State.Normal ? INVISIBLE : VISIBLE);
        // In End and Error the progress bar is GONE, so only the hint remains.
        progressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        switch (state) {
            case Loading:
                hint.setText(R.string.list_footer_loading);
                onResumeLoading();
                break;
            case End:
                hint.setText(R.string.list_footer_end);
                onPauseLoading();
                break;
            case Error:
                hint.setText(R.string.list_footer_network_error);
                onPauseLoading();
                break;
            default:
                onPauseLoading();
                break;
        }
    }

    /**
     * Starts the spinner only in Loading and only if it is not already running, so repeated calls
     * do not restart it; it can be called again after onPauseLoading.
     */
    public void onResumeLoading() {
        if (state == State.Loading && !progressBar.isLoading()) {
            progressBar.startAnimation();
        }
    }

    /**
     * Stops the spinner whatever the state.
     */
    public void onPauseLoading() {
        progressBar.stopAnimation();
    }
}
