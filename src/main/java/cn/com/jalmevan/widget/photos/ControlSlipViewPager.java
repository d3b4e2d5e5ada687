/*
 * A ViewPager whose swiping can be switched off. While it is disabled, it neither intercepts nor
 * consumes touches. Exceptions thrown by ViewPager's own touch handling are printed and reported
 * as unhandled.
 */
package cn.com.jalmevan.widget.photos;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlSlipViewPager extends ViewPager {
	private boolean enabled;

	public ControlSlipViewPager(Context context) {
		super(context);
		enabled = true;
	}

	public ControlSlipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		enabled = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (enabled) {
			try {
				return super.onTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (enabled) {
			try {
				return super.onInterceptTouchEvent(event);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * Can be toggled at any time and applies from the next touch event.
	 */
	public void setViewPagerSlidEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
