/*
 * ScrollView that adds a pull-down refresh header above its content. Every child added with layout
 * params goes into one vertical LinearLayout whose first entry is the header, and that layout is
 * the ScrollView's only direct child. When the content is at the top, downward drags grow the
 * header; releasing once it reaches the measured header height marks a refresh and calls the
 * listener. A Scroller, advanced in computeScroll, then settles the header open or closed. The
 * caller ends the refresh with stopRefresh, which keeps the header up for at least one second and
 * stores the refresh time in preferences under timeTag.
 */
package cn.com.jalmevan.widget.pull;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import cn.com.jalmevan.utils.PreferencesUtils;
import cn.com.comlibs.R;

import java.text.SimpleDateFormat;

public class PullToRefreshScrollView extends ScrollView  {

	/**
	 * 每次刷新的最短时间 : 1s
	 */
	private static final int LAST_REFRESH_TIME = 1000;
	
	/**
	 * Finger travel is divided by this before it changes the header, so a 90 px drag opens the
	 * header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Duration in milliseconds of the settle animation started in resetHeaderHeight.
	 */
	private static final int SCROLL_DURATION = 400;
	
	private PullListViewHeader mHeaderView;
	private Scroller mScroller;
	private LinearLayout mContent;
	
	private RelativeLayout mHeaderViewContent;
	private TextView mHeaderTimeView;
	
	/**
	 * Pull distance that arms a refresh, read from the header content's height on the first global
	 * layout; it is 0 before then, so any pull reaches the ready state.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh;
	/**
	 * Set from the moment a refresh starts until stopRefresh; while set, pulls do not change the
	 * header status and a pulled-open header settles at the threshold instead of closing.
	 */
	private boolean mPullRefreshing;
	private OnPullToReFreshListener onPullToReFreshListener;
	/**
	 * Running horizontal and vertical travel since the last down event, used only by
	 * onInterceptTouchEvent.
	 */
	private float xDistance, yDistance, xLast, yLast;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private OnScrollListener onScrollListener;
	
	/**
	 * -1 means no previous y is known, and onTouchEvent then takes the current event as the start.
	 */
	private float mLastY = -1; // save event y
	/**
	 * Start of the current refresh, recorded only when a listener is present.
	 */
	private long refreshTime = 0;
	private String timeTag ="";
	
	
	public PullToRefreshScrollView(Context context) {
		super(context);
		initViewWithContext(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewWithContext(context);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public String getTimeTag() {
		return timeTag;
	}

	public void setTimeTag(String timeTag) {
		// An empty tag falls back to TAG; the header then shows the time stored under the new tag,
		// or the current time if none is stored.
		this.timeTag = TextUtils.isEmpty(timeTag) ? TAG : timeTag;
		String last=getLastRefreshTime();
		mHeaderTimeView.setText(last);
	}

	
	public void setOnPullToReFreshListener(OnPullToReFreshListener onPullToReFreshListener) {
		this.onPullToReFreshListener = onPullToReFreshListener;
	}
	
	
	public OnPullToReFreshListener getOnPullToReFreshListener() {
		return onPullToReFreshListener;
	}

	/**
	 * Does nothing unless a refresh is running, and clears the flag first so the header closes
	 * fully. Example: called 300 ms after the refresh started, times is 300, so the close and the
	 * time update run after a further 700 ms; the stored time changes only on success.
	 */
	public void stopRefresh(final boolean success) {
		if (mPullRefreshing) {
			mPullRefreshing = false;

			long times = System.currentTimeMillis() - refreshTime;

			if (times >= LAST_REFRESH_TIME) {
				resetHeaderHeight();

				if (success) {
					changeRefreshTime();
				}
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						resetHeaderHeight();

						if (success) {
							changeRefreshTime();
						}
					}
				}, LAST_REFRESH_TIME - times);
			}
		}
	}

	private final String TAG = "PullToRefreshScrollView";
	
	private Context context = null;

	private void initViewWithContext(Context context) {
		this.context = context;
		mScroller = new Scroller(context, new DecelerateInterpolator());
		
		mHeaderView = new PullListViewHeader(context);
		mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.pull_listview_header_content);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.pull_listview_header_time);
		
		// The header content's height is known only after layout, so it is read in a global layout
		// callback, which then removes the listener.
		ViewTreeObserver observer = mHeaderView.getViewTreeObserver();
		
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				mHeaderViewHeight = mHeaderViewContent.getHeight();
				
				PullToRefreshScrollView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		
		mContent = new LinearLayout(context);
		mContent.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// The header is the first child, so views added later appear below it.
		mContent.addView(mHeaderView, layoutParams);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mContent.setLayoutParams(params);
		setEnablePullRefresh(true);
		// 第一次进入时展示
		changeRefreshTime();
	}

	/**
	 * Stores the current time under timeTag and shows it; runs at construction and after each
	 * successful refresh.
	 */
	private void changeRefreshTime() {
		setRefreshTime(); // 更新时间
		String last = getLastRefreshTime();
		mHeaderTimeView.setText(last);
	}

   /**
    * 是否启用下拉刷新
    * @param enablePullRefresh
    */
	public void setEnablePullRefresh(boolean enablePullRefresh) {
		mEnablePullRefresh = enablePullRefresh;
		
		// Only the header content is hidden; touch handling still cancels downward drags at the
		// top while this is off.
		if (!mEnablePullRefresh) {
			mHeaderViewContent.setVisibility(View.GONE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams layoutParams) {
		// Children go into the inner layout, never directly into the ScrollView.
		mContent.addView(child, layoutParams);
		// Detaching first lets the inner layout be re-added after every child: a view that has a
		// parent cannot be added again, and a ScrollView holds only one direct child.
		ViewGroup parent = (ViewGroup) mContent.getParent();
		if (parent != null) {
			parent.removeView(mContent);
		}
		super.addView(mContent);
	}

	private void updateHeaderHeight(float delta) {
		// The delta is added to the current laid-out height, and setVisibleHeight clamps the sum
		// at 0, so upward drags close the header.
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
		
		// While a refresh runs, the header keeps its refreshing status whatever its height.
		if (mEnablePullRefresh && !mPullRefreshing) {
			if (mHeaderView.getVisibleHeight() >= mHeaderViewHeight) {
				mHeaderView.setStatus(PullListViewHeader.STATUS_READY);
			} else {
				mHeaderView.setStatus(PullListViewHeader.STATUS_NORMAL);
			}
		}
	}

	/**
	 * 自动下拉刷新
	 */
	public void onAutoPullDown() {
		String last = getLastRefreshTime();
		mHeaderTimeView.setText(last);
		// Unlike a touch release, this starts a refresh whatever the header height, and the
		// listener runs before the header opens.
		mPullRefreshing = true;
		mHeaderView.setStatus(PullListViewHeader.STATUS_REFRESHING);
		if (onPullToReFreshListener != null) {
			refreshTime = System.currentTimeMillis();
			onPullToReFreshListener.onReFresh();
		}
		// Opens the header from 0 to the threshold height over 1 ms; computeScroll applies it.
		mScroller.startScroll(0, 0, 0, mHeaderViewHeight, 1);
		invalidate();
	}

	/**
	 * Calls the listener without changing the header or the refreshing flag, so a later
	 * stopRefresh does nothing unless a refresh was already marked.
	 */
	public void refresh(){
		if (onPullToReFreshListener != null) {
			refreshTime = System.currentTimeMillis();
			onPullToReFreshListener.onReFresh();
		}
	}
	
	
	@Override
	public void computeScroll() {
		// While the Scroller runs, its current y is used as the header height, and postInvalidate
		// requests the next frame.
		if (mScroller.computeScrollOffset()) {
			mHeaderView.setVisibleHeight(mScroller.getCurrY());
			postInvalidate();
		}

		super.computeScroll();
	}

	/**
	 * 更新刷新时间
	 */
	private void setRefreshTime(){
		long currentTime = System.currentTimeMillis();
		PreferencesUtils.setPreferences("PullToRefresh", timeTag, currentTime);
	}
	
	/**
	 * 获取刷新时间
	 * @return
	 */
	private String getLastRefreshTime() {
		// Falls back to the current time when nothing is stored under timeTag.
		long lastRefreshTime=PreferencesUtils.getPreference("PullToRefresh", timeTag, System.currentTimeMillis());
		String time = dateFormat.format(lastRefreshTime);
		if(TextUtils.isEmpty(time)){
			//如果获取不到上次刷新时间,就去当前系统时间
			time = dateFormat.format(System.currentTimeMillis());
		}
		return time;
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisibleHeight();
		int finalHeight = 0; 

		// The header stays open at the threshold only while refreshing and pulled beyond it;
		// otherwise it closes. Example: height 300 and threshold 200 during a refresh animate from
		// 300 by -100 over 400 ms.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight ;
		} 

		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}

		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the last y when none is known, so the first delta of a gesture is 0 instead of
		// being measured from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		
		int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mLastY = ev.getRawY();
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                // Positive when the finger moves down.
                final float deltaY = ev.getRawY() - mLastY;

                mLastY = ev.getRawY();
     
                // A drag counts only with the content at the very top, and only while the header
                // is open or when pulling down; pushing up with a closed header scrolls normally.
                if (getScrollY() == 0 && mHeaderView != null && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
					
					if (mEnablePullRefresh) {
						updateHeaderHeight(deltaY / OFFSET_RADIO);
					}
					if (onScrollListener != null) {
						onScrollListener.onScroll(deltaY / OFFSET_RADIO);
					}

					// disable scroll view touch event
					ev.setAction(MotionEvent.ACTION_CANCEL);
					// Turning the event into a cancel at (-1, -1) before ScrollView sees it keeps
					// the content from scrolling while the header takes the drag.
					ev.setLocation(-1, -1);
				}
                break;
            }
            // Any action other than down and move ends the drag: up, cancel and pointer changes
            // all reset the last y and release the header.
            default: {
            	yTotal = 0;
        		mLastY = -1; 

        		// Anything under 5 px of scroll still counts as being at the top.
        		if (getScrollY() < 5) {
        			if (mHeaderView != null) {
    					if (mEnablePullRefresh) {
    						// A refresh already running is not started again.
    						if (!mPullRefreshing && mHeaderView.getVisibleHeight() >= mHeaderViewHeight) {
    							mPullRefreshing = true;
    							mHeaderView.setStatus(PullListViewHeader.STATUS_REFRESHING);
    							
    							if (onPullToReFreshListener != null) {
    								refreshTime = System.currentTimeMillis();
    								
    								onPullToReFreshListener.onReFresh();
    							}
    						}
    					}
    					// Runs on every release near the top, so a refresh that just started
    					// settles open at the threshold and a short pull closes.
    					resetHeaderHeight();
    					if (onScrollListener != null) {
    						onScrollListener.onCancelScroll();
    						invalidate();
    					}
    				}
        		}
            }
        }
	    boolean handled =false;
		// Exceptions from ScrollView's own handling are printed and reported as an unhandled
		// event.
		try{
			handled=super.onTouchEvent(ev);
		}catch(Exception e){
			e.printStackTrace();
		}
		return handled;
	}
	
	private float yTotal;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
        	case MotionEvent.ACTION_DOWN:
    			xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
    			break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // Example: 80 px across and 30 px down leaves the gesture to the children; 20
                // across and 60 down takes it for pulling. Anything else is left to ScrollView's
                // own rule.
                if (xDistance > yDistance && yDistance <= 50) {
                    return false;
                } else if (yDistance > xDistance && yDistance > 50){
                	return true;
                }
                break;
        }
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * After a pull or onAutoPullDown calls this, the header stays in the refreshing state until
	 * stopRefresh.
	 */
	public interface OnPullToReFreshListener {
		void onReFresh();
	}
	
	/**
	 * onScroll receives the scaled drag delta during a pull at the top; onCancelScroll comes when
	 * a gesture ends near the top.
	 */
	public interface OnScrollListener {
		void onScroll(float y);
		void onCancelScroll();
	}
	
	
}
