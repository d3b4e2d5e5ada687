/*
 * Abstract row holder on top of OldBaseRecyclerViewHolder that makes subclasses bind a non-null
 * item at a position through bindData.
 */
package cn.com.jalmevan.base;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class BaseRecyclerViewHolder<T> extends OldBaseRecyclerViewHolder<T> {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bindData(int position, @NonNull T data);
}
