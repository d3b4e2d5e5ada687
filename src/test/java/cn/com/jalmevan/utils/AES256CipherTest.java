/*
 * Checks the AES helper and the login request builder. One test only requires a non-null login
 * request when the password is null. The other builds the expected cipher independently:
 * AES/CBC/PKCS5Padding, the key's UTF-8 bytes zero-padded to 32 bytes, and a 16-byte all-zero IV.
 * It then decrypts the helper's Base64 output, compares it with the plaintext and checks that null
 * and empty input encrypt alike.
 */
package cn.com.jalmevan.utils;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.com.jalmevan.distribution.utils.RequestParamUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AES256CipherTest {

    @Test
    public void loginWithNullPasswordStillBuildsTheRequest() {
        // the code login passes no password; the 19-character key must be usable too
        assertNotNull(RequestParamUtils.getLoginOrRegister("13800000000", null, "123456", 4, "1"));
    }

    @Test
    public void cipherTextDecryptsWithPaddedKeyAndZeroIv() throws Exception {
        String key = "AES_KEY_PLACEHOLDER";
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Arrays.copyOf pads the 19 key bytes with zeros up to 32, which is the AES-256 key
        // length, so a key of any shorter length is extended the same way.
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 32), "AES"),
                new IvParameterSpec(new byte[16]));
        String enc = AES256Cipher.encrypt("token-1", key);
        assertEquals("token-1", new String(c.doFinal(Base64.decode(enc, Base64.NO_WRAP)), "UTF-8"));
        // Null input must give the same ciphertext as the empty string.
        assertEquals(AES256Cipher.encrypt("", key), AES256Cipher.encrypt(null, key));
    }
}
