/*
 * Base for adapter row holders: subclasses build the row in getView(), and the protected view
 * field holds that row for child lookups.
 */
package cn.com.jalmevan.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器封装
 */

public abstract class BaseViewHolder {
    public abstract View getView();

    protected View view = null;


    public View getView(ViewGroup viewGroup) {
        return getView();
    }


    /**
     * Returns true only when this holder already has a view and the caller passed none.
     */
    public boolean isNeedNew(View v) {
        if (view != null && v == null)
            //需要new
            return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Returns null while view is unset; the cast to T is unchecked.
        return (T) (view == null ? null : view.findViewById(id));
    }
}
