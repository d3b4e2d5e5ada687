/*
 * Footer shown under a pull list that switches between loading, no-more-data, network-error,
 * release-to-load and hidden appearances. init inflates the footer layout, reads its hint strings
 * and widget references, and then enters the loading state, so a new footer starts out with the
 * progress bar showing. setStatus maps a state constant to the visibility of the content area,
 * hint text and progress bar, and also sets the side flags and this view's background color.
 * setFooterVisible, hide and show change only the content area's visibility or height and leave
 * the stored status as it was.
 */
package cn.com.jalmevan.widget.pull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.comlibs.R;

public class PullListViewFooter extends LinearLayout {

	private Context context;
	
	/**
	 * 普通状态，不显示加载进度条
	 */
	public final static int STATUS_NORMAL = 0;
	
	/**
	 * 上拉加载更多
	 */
	public final static int STATUS_LOADING = 1;
	
	/**
	 * 没有更多
	 */
	public final static int STATUS_OVER = 2;
	
	/**
	 * 网络错误
	 */
	public final static int STATUS_FAILURE = 3;
	
	/**
	 * 松手后加载更多
	 */
	public final static int STATUS_READY = 4;
	
	/**
	 * Holds -1 only until init runs, because init ends by calling setStatus(STATUS_LOADING);
	 * getStatus returns whatever was last stored, even a value setStatus did not recognise.
	 */
	private int status = -1;
	
	/**
	 * Gives exactly the same view changes as STATUS_NORMAL; only getStatus tells the two apart.
	 */
	public final static int STATUS_GONE= 5;
	
	
	private RelativeLayout contentLayout;
	private TextView hintText;
	private ProgressBar progressBar;
	/**
	 * Text shown for STATUS_OVER; setFinish replaces it, but the new text appears only on the next
	 * setStatus(STATUS_OVER).
	 */
	private String finish;
	/**
	 * Read at each setStatus(STATUS_FAILURE), so setErrorHint does not change a failure message
	 * that is already on screen.
	 */
	private String errorHint;
	private View leftFlag;
	private View rightFlag;
	
	public PullListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public PullListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public PullListViewFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		errorHint = context.getResources().getString(R.string.list_footer_network_error);
		View view = LayoutInflater.from(context).inflate(
				R.layout.pull_listview_footer, null);
		finish = context.getResources().getString(R.string.list_footer_end);
		if(finish==null){
			finish = ">_< 暂时就这么多了哦～";
		}
		// The inflated layout must be added before the findViewById calls below, since those
		// search only this view's own children.
		addView(view);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		contentLayout = (RelativeLayout) findViewById(R.id.pull_listview_footer_content);
		hintText = (TextView) findViewById(R.id.pull_listview_footer_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.pull_listview_footer_progressbar);
		leftFlag = findViewById(R.id.pull_listview_footer_left_flag);
		rightFlag = findViewById(R.id.pull_listview_footer_right_flag);
		setStatus(STATUS_LOADING);
	}

	/**
	 * Values other than the six constants are stored but change nothing on screen. Only
	 * STATUS_OVER shows the two flags; e.g. setStatus(STATUS_FAILURE) hides the progress bar,
	 * shows the stored error hint, hides the flags and uses the pressed-item background.
	 */
	public void setStatus(int status) {
		this.status = status;
		if (status == STATUS_NORMAL) {
			onDisplayFlag(false);
			contentLayout.setVisibility(View.GONE);
		} else if (STATUS_LOADING == status) {
			onDisplayFlag(false);
			contentLayout.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			hintText.setText("正在加载更多");
		} else if (STATUS_OVER == status) {
			onDisplayFlag(true);
			contentLayout.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			hintText.setText(finish);
		} else if (STATUS_FAILURE == status) {
			onDisplayFlag(false);
			contentLayout.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			hintText.setText(errorHint);
		} else if (STATUS_READY == status) {
			onDisplayFlag(false);
			contentLayout.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			hintText.setText("松手后加载更多");
		} else if (STATUS_GONE == status) {
			onDisplayFlag(false);
			contentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the side flags and this view's background together: flags visible with the app
	 * background, or flags gone with the list-item pressed color.
	 */
	private void onDisplayFlag(boolean display){
		if(display){
			leftFlag.setVisibility(View.VISIBLE);
			rightFlag.setVisibility(View.VISIBLE);
			setBackgroundColor(getResources().getColor(R.color.app_bg));
		}else{
			leftFlag.setVisibility(View.GONE);
			rightFlag.setVisibility(View.GONE);
			setBackgroundColor(getResources().getColor(R.color.app_listview_item_press));
		}
	}
	
	public String getErrorHint() {
		return errorHint;
	}

	public void setErrorHint(String errorHint) {
		this.errorHint = errorHint;
	}

	/**
	 * Changes only the content area, so getStatus keeps reporting the previous state.
	 */
	public void setFooterVisible(boolean visible){
		if(contentLayout!=null){
			if(visible){
				contentLayout.setVisibility(View.VISIBLE); 
			}else{
				contentLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public int getStatus() {
		return status;
	}

	/**
	 * Collapses the content area to zero height instead of changing its visibility; show undoes
	 * this with a wrap-content height, and both set the same fixed background and text colors.
	 */
	public void hide() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		params.height = 0;
		contentLayout.setLayoutParams(params);
		contentLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
		hintText.setTextColor(Color.parseColor("#6C6C6C"));
	}

	public void show() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout
				.getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		contentLayout.setLayoutParams(params);
		contentLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
		hintText.setTextColor(Color.parseColor("#6C6C6C"));
	}

	/**
	 * Colors the content area only, while setStatus keeps recoloring this view's own background
	 * behind it.
	 */
	public void setBg(int resId) {
		if (contentLayout != null) {
			contentLayout.setBackgroundResource(resId);
		}
	}
	
	public void setFinish(String string){
		this.finish = string;
	}

}
