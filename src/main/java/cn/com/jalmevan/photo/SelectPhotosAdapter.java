/*
 * Grid adapter for choosing photos from one album, writing choices straight into the selectList
 * passed in by the caller. With a limit of one, tapping a picture adds it and calls onSelectOne.
 * Otherwise each cell's checkbox and the area around it toggle the photo in or out, refusing new
 * picks once the list holds the limit, and each add or remove reports the new size through
 * onSelect.
 */
package cn.com.jalmevan.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.jalmevan.base.BaseListAdapter;
import cn.com.jalmevan.base.BaseViewHolder;
import cn.com.jalmevan.env.Constant;
import cn.com.jalmevan.utils.DisplayUtils;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.jalmevan.widget.toast.AlyToast;
import cn.com.comlibs.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotosAdapter extends BaseListAdapter<String> {
	private List<String> selectList;// 被选中的图像路径
	private int SELECT_IMG_NUM = 9;// 设置可选多少张图片
	private int width;
	private int height;
	private OnAlbumItemSelectListener onAlbumItemSelectListener;

	public SelectPhotosAdapter(Context context, List<String> list, List<String> selectList,
							   int maxSize) {
		super(context, list);
		this.selectList = selectList;
		int dp10 = DisplayUtils.dip2px(10.0F);
		// Three columns with four 10dp gaps; at 1080 px with dp10 = 30 px, width is (1080 - 120) /
		// 3 = 320 and height 240, a 4:3 cell.
		width = (Constant.SCREEN_WIDTH - dp10 * 4) / 3;
		height = width * 3 / 4;
		// The constructor argument replaces the default of 9.
		SELECT_IMG_NUM = maxSize;
	}
	public void setOnAlbumItemSelectListener(OnAlbumItemSelectListener l){
		onAlbumItemSelectListener=l;
	}

	/**
	 * Swaps the selection and redraws, so each checkbox is set again from the new list.
	 */
	public void setSelectList(ArrayList<String> selectList) {
		this.selectList = selectList;
		notifyDataSetChanged();
	}

	@Override
	protected int getItemLayoutId() {
		return 0;
	}

	@Override
	protected BaseViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	protected void setItem(BaseViewHolder holder, int position) {
		final String item = getItem(position);
		if (holder != null && holder instanceof ViewHolder) {
			ViewHolder viewHolder = (ViewHolder) holder;
			final CheckBox checkBox = viewHolder.getCheckBox();
			setVisible(checkBox, SELECT_IMG_NUM > 1);// 当只能选中一个的时候，这个不可见
			if (SELECT_IMG_NUM == 1) {
				// Single mode loads the image without the width and height resize used below.
				LoadImgUtils.loadImage(viewHolder.getImg(), item);
				viewHolder.getImg().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (selectList != null) {
							// No duplicate check here: tapping the same picture twice adds it
							// twice.
							selectList.add(item);
							if (onAlbumItemSelectListener != null) {
								onAlbumItemSelectListener.onSelectOne();
							}
						}
					}
				});
			} else {
				// An empty listener replaces any single-mode listener left on this holder's cached
				// ImageView.
				viewHolder.getImg().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				if (checkBox != null) {
					// The listener is set before the setChecked calls below, so restoring the
					// state also fires it. contains() keeps that from adding a duplicate or
					// from counting an already selected photo against the limit.
					checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							if (isChecked) {
								// At the limit a new item is refused and unchecked again; that
								// setChecked(false) fires this listener once more and runs
								// removeItem, which finds nothing to remove but still reports the
								// unchanged size.
								if (SELECT_IMG_NUM == getSelectSize() && !contains(item)) {
									AlyToast.showWarningToast("已选中" + SELECT_IMG_NUM + "张");
									checkBox.setChecked(false);
								} else {
									if (!contains(item)) {
										addItem(item);
									}
								}
							} else {
								// Reached also when the binding below sets the box to false for an
								// item not in the list; remove then changes nothing but onSelect
								// still fires.
								removeItem(item);

							}
						}
					});
					if (contains(item)) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
					// Tapping the area around the checkbox only flips the checkbox; the listener
					// above does the adding and removing.
					setOnClickListener(viewHolder.getRlSelected(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (checkBox.isChecked()) {
								checkBox.setChecked(false);
							} else {
								// 已达到可选上限时提示并保持未选中
								if (SELECT_IMG_NUM == getSelectSize()) {
									AlyToast.showWarningToast("已选中" + SELECT_IMG_NUM + "张");
									checkBox.setChecked(false);
								} else {
									checkBox.setChecked(true);
								}
							}
						}
					});
				}
				// 设置加载图片
				LoadImgUtils.loadImageWithResize(viewHolder.getImg(), item, height, width);
			}
		}
	}

	private int getSelectSize() {
		// With no list the size counts as zero, and addItem and removeItem do nothing.
		return selectList != null ? selectList.size() : 0;
	}

	private boolean contains(String item) {
		if (item != null && selectList != null) {
			return selectList.contains(item);
		}
		return false;
	}

	private void addItem(String item) {
		if (selectList != null) {
			selectList.add(item);
			if (onAlbumItemSelectListener != null) {
				onAlbumItemSelectListener.onSelect(selectList.size());
			}
		}
	}

	private void removeItem(String item) {
		if (selectList != null && item != null) {
			selectList.remove(item);
			if (onAlbumItemSelectListener != null) {
				onAlbumItemSelectListener.onSelect(selectList.size());
			}
		}
	}

	/**
	 * Caches the cell views once found; getImg also fixes the image to the computed width and
	 * height the first time it is looked up.
	 */
	private class ViewHolder extends BaseViewHolder {
		private RelativeLayout rlSelected;
		private ImageView img;
		private CheckBox checkBox;

		@Override
		public View getView() {
			if (view == null && context != null) {
				view = LayoutInflater.from(context).inflate(R.layout.album_list_item, null);
			}
			return view;
		}

		public RelativeLayout getRlSelected() {
			if (isNeedNew(rlSelected)) {
				rlSelected = (RelativeLayout) findViewById(R.id.rl_album_item_select);
			}
			return rlSelected;
		}

		public ImageView getImg() {
			if (img == null && view != null) {
				img = (ImageView) view.findViewById(R.id.album_list_item_img);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
						height);
				img.setLayoutParams(lp);
			}
			return img;
		}

		public CheckBox getCheckBox() {
			if (checkBox == null && view != null) {
				checkBox = (CheckBox) view.findViewById(R.id.album_list_item_checkBox);
			}
			return checkBox;
		}
	}
	/**
	 * Callbacks for the host: onSelectOne after a pick in single mode, onSelect with the list size
	 * after each add or remove in multi mode.
	 */
	public interface OnAlbumItemSelectListener{
		void onSelectOne();
		void onSelect(int count);
	}

}
