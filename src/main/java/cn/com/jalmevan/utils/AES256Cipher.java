/*
 * Encrypts a string with AES and returns Base64 text. Each call builds its own Cipher, so calls
 * share no state.
 */
package cn.com.jalmevan.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding：密钥取 UTF-8 字节补零（或截断）到 32 字节，IV 为 16 个零字节，结果 Base64(NO_WRAP)。
 * null 明文按 "" 加密。
 */
public class AES256Cipher {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String plain, String key) throws Exception {
        byte[] keyBytes = new byte[32];
        // A null key throws NullPointerException here, and a 40-byte key keeps only its first 32
        // bytes.
        byte[] k = key.getBytes(UTF8);
        System.arraycopy(k, 0, keyBytes, 0, Math.min(k.length, 32));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        // PKCS5 padding rounds up to the next 16-byte block. Five bytes of text give 16 bytes, or
        // 24 Base64 characters, and 16 bytes of text give 32.
        byte[] out = cipher.doFinal((plain == null ? "" : plain).getBytes(UTF8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
