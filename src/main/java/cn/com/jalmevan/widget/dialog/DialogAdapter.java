/*
 * Turns a list of strings into centred single-line rows. Each row uses the platform layout
 * simple_list_item_1 and is filled through a private view holder.
 */
package cn.com.jalmevan.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.base.BaseListAdapter;
import cn.com.jalmevan.base.BaseViewHolder;

import java.util.List;

public class DialogAdapter extends BaseListAdapter<String> {


    public DialogAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }

    @Override
    protected int getItemLayoutId() {
        // Returns 0 because the holder inflates the platform row layout itself instead of using a
        // layout id.
        return 0;
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new StringViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, int position) {
        // Binding is skipped when the holder or the item at this position is null.
        if (holder != null && getItem(position) != null) {
            ((StringViewHolder) holder).bindData(getItem(position));
        }
    }

    private class StringViewHolder extends BaseViewHolder {

        TextView textView;

        @Override
        public View getView(ViewGroup viewGroup) {
            // Inflated once per holder and then reused. The parent is passed so the row's layout
            // params resolve, and false keeps the row from being attached here.
            if (view == null && context != null) {
                view = mInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            }
            return view;
        }

        @Override
        public View getView() {
            if (view == null && context != null) {
                view = mInflater.inflate(android.R.layout.simple_list_item_1, null);
            }
            return view;
        }

        public TextView getTextView() {
            if (isNeedNew(textView)) {
                // android.R.id.text1 is the text view inside simple_list_item_1; it is centred
                // once, when it is first looked up.
                textView = (TextView) findViewById(android.R.id.text1);
                textView.setGravity(Gravity.CENTER);
            }
            return textView;
        }

        void bindData(String item) {
            setTextView(getTextView(), item);
        }
    }

}
