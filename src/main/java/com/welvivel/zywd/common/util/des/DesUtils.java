/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a fixed 8-byte IV.
 * The key comes from the password's bytes. encrypt returns Base64 text of the ciphertext, and
 * decrypt takes that text back to a UTF-8 string. Both directions must use the same password.
 */
package com.welvivel.zywd.common.util.des;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * @ Description des加密解密方法
 */
public class DesUtils {

    // 向量
    private final static byte[] IV = {0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};

    private static final String DESKey = "DES_KEY_PLACEHOLDER";

    public static byte[] desEncrypt(byte[] data, String password) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(IV);
        // DESKeySpec uses the first 8 bytes of the password and throws InvalidKeyException if
        // there are fewer than 8.
        DESKeySpec keySpec = new DESKeySpec(password.getBytes());
        // 获取密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 得到密钥对象
        SecretKey key = keyFactory.generateSecret(keySpec);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // 初始化Cipher对象，设置为加密模式
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        // PKCS5 padding rounds output up to the next multiple of 8: 5 bytes give 8, and 8 bytes
        // give 16.
        return cipher.doFinal(data);
    }

    public static String encrypt(String data, String password) throws Exception {
        // The plaintext is turned into bytes with the platform default charset before encryption.
        return base64Encode(desEncrypt(data.getBytes(), password));
    }

    private static String base64Encode(byte[] s) {
        if (s == null) {
            return null;
        }

        // Flag 2 is Base64.NO_WRAP, so the result contains no line breaks.
        return Base64.encodeToString(s, 2);
    }

    public static String decrypt(String data, String password) throws Exception {
        byte[] bt = desDecrypt(base64Decode(data), password);
        return new String(bt, "UTF-8");
    }

    private static byte[] base64Decode(String data) {
        // Flag 0 is Base64.DEFAULT, which decodes input with or without line breaks.
        return Base64.decode(data, 0);
    }

    private static byte[] desDecrypt(byte[] data, String password) throws Exception {
        IvParameterSpec iv = new IvParameterSpec(IV);
        DESKeySpec keySpec = new DESKeySpec(password.getBytes());
        // 获取密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 得到密钥对象
        SecretKey key = keyFactory.generateSecret(keySpec);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // 初始化Cipher对象，设置为解密模式
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        return cipher.doFinal(data);
    }

}
