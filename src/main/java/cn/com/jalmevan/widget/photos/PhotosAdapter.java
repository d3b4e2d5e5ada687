package cn.com.jalmevan.widget.photos;

import android.content.Context;

import java.util.List;

/**
 * Pager adapter over Photos items: getCurrentImgUrl gives an item's URL, or null when the list is
 * null, the position is outside 0..size-1, or the item is null.
 */
public class PhotosAdapter extends PhotosBasePagerAdapter<Photos> {

    public PhotosAdapter(Context context, List<Photos> list) {
        super(context, list);
    }

    @Override
    protected String getCurrentImgUrl(int position) {
        Photos photos = list != null && position > -1 && position < list.size() ? list.get(position) : null;
        return photos != null ? photos.getImgUrl() : null;
    }
}
