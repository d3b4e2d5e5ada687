/*
 * init has an empty body, so calling it changes no state.
 */
package cn.com.jalmevan.env;

/**
 * 图片加载配置；LoadImgUtils 自行初始化，这里无需额外设置
 */
public class ImgConfig {
    public static void init() {
    }
}
