/*
 * Carousel item contract exposing a single image address string.
 */
package cn.com.jalmevan.widget.autoslideview;

/**
 * 轮播项：图片地址
 */
public interface ISlideModel {
    String getImgUrl();
}
