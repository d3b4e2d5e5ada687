/*
 * Checks that MD5 signatures come out as lowercase hex and that hashing a string agrees with
 * hashing its encoded bytes.
 */
package cn.com.jalmevan.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MD5Test {

    @Test
    public void signaturesAreLowercaseHexOfUtf8() {
        // Known digest of "abc", so the output must be 32 lowercase hex characters with no
        // separators.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc".getBytes()));
        // md5 on the string must equal getMD5 on this explicit three-byte array.
        assertEquals(MD5.getMD5(new byte[]{(byte) 0xe4, (byte) 0xb8, (byte) 0xad}), MD5.md5("中"));
    }
}
