package cn.com.jalmevan.widget.photos;

import android.content.Context;

import java.util.List;

/**
 * Pager adapter over URL strings, where each item is its own URL; it returns null when the list is
 * null or the position is outside 0..size-1.
 */
public class SimplePhotosAdapter extends PhotosBasePagerAdapter<String> {

    public SimplePhotosAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String getCurrentImgUrl(int position) {
        return list != null && position > -1 && position < list.size() ? list.get(position) : null;
    }
}
