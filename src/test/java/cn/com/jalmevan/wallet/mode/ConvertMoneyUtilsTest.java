/*
 * Checks money conversion between fen as long and yuan as text, including empty and null input.
 */
package cn.com.jalmevan.wallet.mode;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConvertMoneyUtilsTest {

    @Test
    public void fenBecomesYuanTextAndBack() {
        // 1234 fen is shown as "12.34" yuan, with two decimals.
        assertEquals("12.34", ConvertMoneyUtils.convertString(1234L));
        // 5 fen is zero-padded to "0.05".
        assertEquals("0.05", ConvertMoneyUtils.convertString(5L));
        // "12.5" yuan becomes 1250 fen.
        assertEquals(1250L, ConvertMoneyUtils.convertLong("12.5"));
        // Empty text converts to 0 fen.
        assertEquals(0L, ConvertMoneyUtils.convertLong(""));
        // A null string shows as "0.00元".
        assertEquals("0.00元", ConvertMoneyUtils.convertString((String) null));
        // "1.499" becomes "1.5元". Truncating would give 1.49 or 1.4, so the value is rounded.
        assertEquals("1.5元", ConvertMoneyUtils.convertString("1.499"));
    }
}
