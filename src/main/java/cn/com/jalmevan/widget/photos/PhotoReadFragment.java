/*
 * A fragment version of the single-image viewer that loads a bitmap from the URL passed in its
 * arguments. The load view shows progress, then either the bitmap or a reload prompt that repeats
 * the load. A single tap asks the host activity to go back.
 */
package cn.com.jalmevan.widget.photos;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.jalmevan.base.BaseFragment;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.comlibs.R;

public class PhotoReadFragment extends BaseFragment {
	private String imgUrl;
	private PhotoView img;
	private PhotosLoadView loadView;

	@Override
	protected int getLayoutId() {
		return R.layout.big_img_layout;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// With no arguments imgUrl stays null, and loadImage treats that as a failed load.
			imgUrl = bundle.getString("key-url");
		}
		img = (PhotoView) findViewById(R.id.big_img_photoview);
		loadView = (PhotosLoadView) findViewById(R.id.big_img_loadview);
		img.setPhotoViewAttacherTouchLListener(mTouchListener);
		loadView.setOnReLoadListener(new PhotosLoadView.OnReloadListener() {
			@Override
			public void onReload() {
				loadImage();
			}
		});
		loadImage();
	}

	private void loadImage() {
		setLoadView(true, false);
		if (img != null) {
			// An empty or missing URL skips the request and shows the reload prompt straight away.
			if (!TextUtils.isEmpty(imgUrl)) {
				LoadImgUtils.getBitmap(mActivity, imgUrl, new LoadImgUtils.LoadBitmapCallBack() {
					@Override
					public void onBitmapNotFound() {
						setLoadView(false, true);
					}

					@Override
					public void onBitmapLoaded(Bitmap bitmap) {
						setLoadView(false, false);
						img.setImageBitmap(bitmap);
					}
				});
			} else {
				setLoadView(false, true);
			}
		}
	}

	private void setLoadView(boolean isProgress, boolean isReLoad) {
		if (loadView != null) {
			loadView.setVisible(isProgress, isReLoad);
		}
	}

	private PhotoViewAttacherTouchListener mTouchListener = new PhotoViewAttacherTouchListener() {
		@Override
		public void onUp() {
		}

		@Override
		public void onRight() {
		}

		@Override
		public void onLeft() {
		}

		@Override
		public void onDown() {
		}

		@Override
		public void onSingleTap() {
			// getActivity returns null when the fragment is not attached, so it is checked before
			// use.
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
		}

		@Override
		public boolean isGesture() {
			return true;
		}

		@Override
		public boolean isDoubleZoom() {
			return true;
		}

		@Override
		public boolean isScale() {
			return true;
		}
	};
}
