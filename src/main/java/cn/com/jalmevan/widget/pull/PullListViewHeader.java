/*
 * Pull-to-refresh header whose inflated content starts at zero height inside a bottom-gravity
 * LinearLayout, so growing the height reveals the content from its bottom edge. A scrolling parent
 * drives it through setVisibleHeight and setStatus. setStatus ignores repeats, picks the hint text
 * from both the new and the previous state, and in the refreshing state swaps the hint for the
 * progress bar.
 */
package cn.com.jalmevan.widget.pull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.widget.loadview.AppProgressBar;
import cn.com.comlibs.R;

/**
 * 下拉刷新头部
 * 
 */
public class PullListViewHeader extends LinearLayout{

	/**
	 * 下拉刷新
	 */
	public final static int STATUS_NORMAL = 0;
	
	/**
	 * 松开刷新
	 */
	public final static int STATUS_READY = 1;
	
	/**
	 * 正在刷新
	 */
	public final static int STATUS_REFRESHING = 2;

	public final static int STATUS_INIT=3;
	
	private int status;
	
	private LinearLayout contentLayout;
	private TextView hintText;
	
	private final int BABY_STATE1=1;
	private final int BABY_STATE2=2;
	private final int BABY_STATE3=3;
	private AppProgressBar progressBar;
	
	public PullListViewHeader(Context context) {
		super(context);
		init(context);
	}
	
	public PullListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public PullListViewHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		status=STATUS_NORMAL;
		// Height 0 keeps the header closed until setVisibleHeight opens it.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				0);
		contentLayout=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.pull_listview_header, null);
		addView(contentLayout,params);
		setGravity(Gravity.BOTTOM);
		
		hintText = (TextView) findViewById(R.id.pull_listview_header_hint_textview);
		progressBar=(AppProgressBar) findViewById(R.id.app_progress);
		
	}
	
	
	/**
	 * Example: NORMAL after READY only rewrites the hint, NORMAL after REFRESHING also brings the
	 * hint back in place of the progress bar, and NORMAL after INIT leaves the text as it was. The
	 * stored status is updated last, after the branches have compared against the old one.
	 */
	public void setStatus(int mStatus){
		//上次的状态和现在一致，不变
		if(status!=mStatus){
			if (mStatus == STATUS_REFRESHING) {
				progressBar.setVisibility(View.VISIBLE);
			}else{
				progressBar.setVisibility(View.INVISIBLE);
			}
			switch (mStatus) {
			case STATUS_NORMAL:
				setVisibility(VISIBLE);
				if(STATUS_READY==status){
					hintText.setText("下拉刷新");
				}else if(STATUS_REFRESHING==status){
					//正在刷新
					setRight("下拉刷新", true,STATUS_NORMAL);
				}
				break;
			case STATUS_READY:
				setVisibility(VISIBLE);
				if(STATUS_READY!=status){
					setRight("松手后刷新", true,STATUS_READY);
				}
				break;
			case STATUS_REFRESHING:
				setVisibility(VISIBLE);
				setRight("正在刷新",false,STATUS_REFRESHING);
				break;
			case STATUS_INIT:
                // INIT hides the whole header as well as collapsing its content.
                setVisibility(GONE);
				setVisibleHeight(0);
				break;
			}
			
			status=mStatus;
		}
	}
	
	
	/**
	 * Does nothing if either widget is missing or the text is empty; otherwise it shows either the
	 * hint or the progress bar, never both.
	 */
	private void setRight(String string,boolean rightText,int state){
		if(hintText ==null || TextUtils.isEmpty(string) || progressBar == null){
			return;
		}
		hintText.setText(string);
		if(rightText){
			hintText.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}else{
			hintText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	public int getStatus(){
		return status;
	}
	
	/**
	 * Negative heights, as produced by an upward drag, are clamped to 0.
	 */
	public void setVisibleHeight(int height) {
		if (height < 0){
			height=0;
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentLayout.getLayoutParams();
		layoutParams.height = height;
		contentLayout.setLayoutParams(layoutParams);
	}
	
	
	/**
	 * Reports the laid-out height, which can differ from the value last passed to setVisibleHeight
	 * until the next layout pass.
	 */
	public int getVisibleHeight(){
		return contentLayout .getHeight();
	}
	
	public void setBg(int resId){
		if(contentLayout !=null){
			contentLayout .setBackgroundResource(resId);
		}	
	}
}
