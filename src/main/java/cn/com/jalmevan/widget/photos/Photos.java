/*
 * One image item: PhotosAdapter reads getImgUrl. It is Serializable.
 */
package cn.com.jalmevan.widget.photos;

import java.io.Serializable;

/**
 * 大图浏览的一项：图片地址与说明
 */
public interface Photos extends Serializable {
    String getImgDesp();

    String getImgUrl();
}
