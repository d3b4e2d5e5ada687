/*
 * Millisecond durations for implementing classes; InitUtils uses NINETY_DAY as the login expiry.
 */
package cn.com.jalmevan.common.utils;

public interface ITime {

    long TEN_MINS = 1000 * 60 * 10;
    long ONE_DAY = 3600 * 1000 * 24;
    /**
     * The 3600L makes the product a long, since ninety days is 7,776,000,000 ms, beyond the int
     * range.
     */
    long NINETY_DAY = 3600L * 1000 * 24 * 90;

}
