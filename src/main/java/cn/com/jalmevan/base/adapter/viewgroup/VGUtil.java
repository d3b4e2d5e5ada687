/*
 * Pairs a ViewGroup with a SingleAdapter through a builder. bind hands the parent to the adapter,
 * which clears the parent's children and adds one inflated child per item.
 */
package cn.com.jalmevan.base.adapter.viewgroup;

import android.view.ViewGroup;

import cn.com.jalmevan.base.adapter.viewgroup.single.SingleAdapter;

/**
 * Binds a SingleAdapter to a plain ViewGroup.
 */
public class VGUtil {
    private final ViewGroup parent;
    private final SingleAdapter<?> adapter;

    private VGUtil(ViewGroup parent, SingleAdapter<?> adapter) {
        this.parent = parent;
        this.adapter = adapter;
    }

    /**
     * Inflates one child per item into the parent.
     */
    public VGUtil bind() {
        // If the parent or the adapter is missing, bind does nothing instead of failing.
        if (parent != null && adapter != null) {
            adapter.bind(parent);
        }
        return this;
    }

    /**
     * Either setter may be skipped, and build accepts nulls; they are only checked in bind.
     */
    public static class Builder {
        private ViewGroup parent;
        private SingleAdapter<?> adapter;

        public Builder setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setAdapter(SingleAdapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public VGUtil build() {
            return new VGUtil(parent, adapter);
        }
    }
}
