/*
 * Checks that a "string|2|10" rule accepts a value whose length is between 2 and 10 and rejects a
 * shorter one.
 */
package cn.com.jalmevan.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputCheckUtilsTest {

    @Test
    public void lengthRuleAcceptsOnlyLengthsWithinItsBounds() {
        // Three characters fall within 2..10 and pass. The single character below is under the
        // minimum and fails.
        assertTrue(InputCheckUtils.checkValid("牛肉面", "name", "string|2|10"));
        assertFalse(InputCheckUtils.checkValid("面", "name", "string|2|10"));
    }
}
