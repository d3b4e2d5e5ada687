/*
 * Converts amounts between integer fen and yuan text: long values are divided by 100 and formatted
 * to two decimals, and decimal strings are scaled by 100 and rounded.
 */
package cn.com.jalmevan.wallet.mode;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ConvertMoneyUtils {

    private static DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * 分为单位的数值转元为单位的格式化文本
     */
    public static String convertString(long coin) {
        double yuan = (double) coin / 100;
        return df.format(yuan);
    }


    public static long convertLong(String moneyStr) {

        // Null or empty input gives 0, and "1.5" gives 150.
        return TextUtils.isEmpty(moneyStr) ? 0 : Math.round(Double.parseDouble(moneyStr) * 100);

    }


    public static String convertString(String money){
        if(TextUtils.isEmpty(money)){
            return "0.00元";
        }else {
            BigDecimal b = new BigDecimal(Double.parseDouble(money));
            double number = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Uses the double's own text form, so "3" gives "3.0元".
            return number + "元";
        }
    }
}
