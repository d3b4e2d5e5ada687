/*
 * Provides static helpers that show custom toasts through one shared CstToast. init stores the
 * application context, the first show call lazily builds the CstToast from it, and later calls
 * reuse that instance. Each show overload picks a layout setter on CstToast: positioned,
 * horizontal, or image above text. The success and warning helpers skip empty messages and pass
 * fixed drawables to those overloads.
 */
package cn.com.jalmevan.widget.toast;

import android.content.Context;
import android.text.TextUtils;

import cn.com.comlibs.R;

/**
 * Toast 工具类 初始化方法后可以直接调用 工具类示例如下 示例： AlyToast.init(getContext()) 或者
 * AlyToast.init(this) 或者 AlyToast.init(getApplication())
 */
public class AlyToast {

	/**
	 * Created on the first call that reaches initCstToast and shared by every show method
	 * afterward.
	 */
	private static CstToast mCstToast;
	private static Context  mContext;

	public static void init(Context context) {
		// Must run before any show call. Only the application context is kept in the static field
		// (and by the toast built from it), so an Activity passed here is not held.
		mContext = context.getApplicationContext();
	}

	/**
	 * Builds the shared toast from mContext as it stands at the first call. It returns true on
	 * every path, so the callers' if checks always pass.
	 */
	private static boolean initCstToast() {
		if (mCstToast == null) {
			mCstToast = new CstToast(mContext);
		}
		return true;
	}

	/**
	 * Synchronized on the class, so lazy creation and content updates from different threads do
	 * not interleave.
	 */
	public static synchronized void show(int position, int toastImgRes,
			String toastTextStr, String toastBelowImgStr) {
		// Any exception from creating or filling the toast is printed and swallowed, so callers
		// never see a failure. The other overloads do the same.
		try {
			if (initCstToast()) {
				mCstToast.setContent(position,
						toastImgRes, toastTextStr,
						toastBelowImgStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void show(int toastImgRes, String toastTextStr,
			String toastBelowImgStr) {
		try {
			if (initCstToast()) {
				mCstToast.setHorizontalContent(toastImgRes,
						toastTextStr, toastBelowImgStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void show(int toastImgRes, String textStr) {
		try {
			if (initCstToast()) {
				mCstToast.setHorizontalContent(toastImgRes, textStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public static synchronized void show( String textStr) {
		try {
			if (initCstToast()) {
				mCstToast.setHorizontalContent(textStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void show(int toastImgRes) {
		try {
			if (initCstToast()) {
				mCstToast.setHorizontalContent(toastImgRes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void showUpImgDownText(int imgResId,
			String text) {
		try {
			if (initCstToast()) {
				mCstToast.setVerticalContent(imgResId, text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showSuccessToast(String msg) {
		if (initCstToast()) {
			// TextUtils.isEmpty is true for both null and empty strings, so either one shows
			// nothing.
			if (!TextUtils.isEmpty(msg)) {
				AlyToast.showUpImgDownText(R.drawable.app_toast_success, msg);
			}

		}
	}

	public static void showWarningToast(String msg) {
		if (initCstToast()) {
			if (!TextUtils.isEmpty(msg)) {
				AlyToast.show(R.drawable.app_toast_failure, msg);
			}
		}
	}

	public static void showNoNetworkToast() {
		if (initCstToast()) {
			// Reads the message text from resources through the stored application context.
			AlyToast.show(R.drawable.app_toast_failure,
					mContext.getString(R.string.app_network_exception));

		}
	}

	public static void showNoDataToast() {
		if (initCstToast()) {
		}
	}

	public static void showLoadFailureToast() {
		if (initCstToast()) {
		}
	}
}
