package cn.com.jalmevan.common.model.school;

/**
 * 开通/筹备中的城市
 */
public class City {
}
