/*
 * Gregorian leap-year test: e.g. 2024 and 2000 leap, 1900 not.
 */
package cn.com.jalmevan.widget.datewheel;

public class AbDateUtils {

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }
}
