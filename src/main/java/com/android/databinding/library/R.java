package com.android.databinding.library;

/**
 * R of the data-binding library (ViewDataBinding keeps each binding under R.id.dataBinding on its
 * root view). The id itself comes from the library's resources, merged into the app's R.
 */
public final class R {
    public static final class id {
        public static final int dataBinding = cn.com.jalmevan.distribution.R.id.dataBinding;
    }
}
