/*
 * Binds AlbumItem entries to list rows, each showing the album's first image and a label made of
 * the folder's last path segment followed by its image count in parentheses. ViewHolder inflates
 * photos_catalogue_item_layout itself, then looks up and caches its image and text views on first
 * access.
 */
package cn.com.jalmevan.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseListAdapter;
import cn.com.jalmevan.base.BaseViewHolder;
import cn.com.jalmevan.utils.LoadImgUtils;
import cn.com.comlibs.R;

import java.io.File;
import java.util.List;

public class PhotosCatalogueAdapter extends BaseListAdapter<AlbumItem> {

    public PhotosCatalogueAdapter(Context context, List<AlbumItem> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId() {
        // Zero here; row views come from ViewHolder.getView, which inflates the item layout
        // itself.
        return 0;
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, int position) {
        AlbumItem albumItem = getItem(position);
        if (albumItem != null && holder != null && holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            LoadImgUtils.loadImgBig(viewHolder.getImg(), albumItem.getFirstImagePath());
            // For pathName /storage/emulated/0/DCIM/Camera with 12 files the label is Camera(12);
            // a name with no separator is shown whole.
            setTextView(viewHolder.getName(), getPathName(albumItem.getPathName()) + "(" + albumItem.getFileCount()
                    + ")");
        }
    }

    private String getPathName(String absolutePath) {
        String pathName = "";
        if (!TextUtils.isEmpty(absolutePath)) {
            // lastIndexOf gives -1 when there is no separator, so substring(0) returns the whole
            // string; null or empty input yields an empty string.
            int index = absolutePath.lastIndexOf(File.separator);
            pathName = absolutePath.substring(index + 1);
        }
        return pathName;
    }

    private class ViewHolder extends BaseViewHolder {
        private ImageView img;
        private TextView name;

        @Override
        public View getView() {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.photos_catalogue_item_layout, null);
            }
            return view;
        }

        public ImageView getImg() {
            // Lookups only run once getView has created the view; before that these getters return
            // null.
            if (img == null && view != null) {
                img = (ImageView) view.findViewById(R.id.photos_catalogue_item_img);
            }
            return img;
        }

        public TextView getName() {
            if (name == null && view != null) {
                name = (TextView) view.findViewById(R.id.photos_catalogue_item_name);
            }
            return name;
        }
    }
}
