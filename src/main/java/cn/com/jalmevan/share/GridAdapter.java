/*
 * Backs a share-menu grid with a list of Item entries, each a label and a drawable, which getView
 * renders into an inflated item layout. The constructors fill that list in one of three ways: they
 * pad a fixed count from the six built-in labels and icons, take a caller's list, or prepend a
 * talk entry.
 */
package cn.com.jalmevan.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.comlibs.R;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    /**
     * Exceeds the six built-in labels, so the two-argument constructor adds two extra Items left
     * at their defaults: null text and zero image.
     */
    private int GRID_COUNT = 8;

    public String[] mText = new String[]{"分享给好友", "朋友圈", "微信好友", "QQ空间", "QQ好友", "微博"};

    /**
     * Parallel to mText: the icon at index i goes with the label at index i, so both arrays must
     * keep the same length.
     */
    public int[] mImage = new int[]{R.drawable.bbs_share_friend, R.drawable.bbs_share_wechat_friend, R.drawable.bbs_share_wechat, R.drawable.bbs_share_qzon, R.drawable.bbs_share_qq_friend, R.drawable.bbs_share_weibo};

    private List<Item> mItems = new ArrayList<Item>();

    private Context mContext;

    public GridAdapter(Context context) {
        this(context, false);
    }

    public GridAdapter(Context context, boolean hasTalk) {
        // With hasTalk the talk entry sits first, giving nine Items; without it there are eight.
        if (hasTalk) {
            Item item = new Item();
            item.text = "新鲜事";
            item.image = R.drawable.bbs_share_talk;
            mItems.add(item);
        }
        for (int i = 0; i < GRID_COUNT; i++) {
            Item item = new Item();
            if (i < mText.length) {
                item.text = mText[i];
                item.image = mImage[i];
            }
            mItems.add(item);
        }
        mContext = context;
    }

    public GridAdapter(Context context, List<Item> pendingItems) {
        mContext = context;
        // Null or empty input falls back to the six built-in entries. Otherwise the caller's list
        // is used as-is, not copied, so later changes to it show in the grid.
        if (pendingItems == null || pendingItems.isEmpty()) {
            for (int i = 0; i < 6; i++) {
                Item item = new Item();
                item.image = mImage[i];
                item.text = mText[i];
                mItems.add(item);
            }
        } else {
            mItems = pendingItems;
        }
    }


    public GridAdapter(Context context, List<Item> pendingItems, boolean addTalk) {
        this(context, pendingItems);
        if (addTalk) {
            Item item = new Item();
            item.text = "新鲜事";
            item.image = R.drawable.bbs_share_talk;
            // Inserts at position zero after the list is chosen, so on a caller-supplied list this
            // modifies the caller's list too.
            mItems.add(0, item);
        }

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bbs_item_share, null);
        }

        ImageView image = convertView.findViewById(R.id.img_menu_icon);
        TextView tv = convertView.findViewById(R.id.tv_menu_name);


        Item item = (Item) getItem(position);
        image.setImageResource(item.image);
        tv.setText(item.text);
        return convertView;
    }

    public class Item {
        public String text;
        public int image;
    }
}
