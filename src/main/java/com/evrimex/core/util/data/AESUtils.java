/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode, turning the key string into a 256-bit AES
 * key through its SHA-256 digest. encrypt draws a fresh random IV on each call and puts it before
 * the ciphertext ahead of Base64. decrypt splits that same layout back apart, so both sides must
 * share the key string. Both methods log any exception and return null instead of throwing.
 */
package com.evrimex.core.util.data;

import android.util.Base64;

import com.evrimex.core.util.common.ZyLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能：AES 加解密（AES/CBC/PKCS5Padding，密钥为 key 字符串的 SHA-256，
 * 密文为 Base64(IV + 数据)）
 */
public final class AESUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    /**
     * @return Base64 密文，失败时返回 null
     */
    public static String encrypt(String text, String key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on each call means the same text and key give a different result each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Example: 5 text bytes pad to 16, so out is 32 bytes and the Base64 string is 44
            // characters.
            byte[] out = new byte[IV_LENGTH + data.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(data, 0, out, IV_LENGTH, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            ZyLog.showException("AESUtils#encrypt", e);
            return null;
        }
    }

    /**
     * @return 明文，密文或密钥不匹配时返回 null
     */
    public static String decrypt(String text, String key) {
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 bytes fails here, and the method returns null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
            byte[] data = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            ZyLog.showException("AESUtils#decrypt", e);
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
