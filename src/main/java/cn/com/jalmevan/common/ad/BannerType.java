package cn.com.jalmevan.common.ad;

/**
 * 广告位类型（BannerHelper 的 locationId）
 */
public interface BannerType {
}
