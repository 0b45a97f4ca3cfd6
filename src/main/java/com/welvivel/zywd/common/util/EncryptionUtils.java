package com.welvivel.zywd.common.util;

import com.welvivel.zywd.common.util.log.LogHelper;

import java.security.MessageDigest;

public class EncryptionUtils {

    /**
     * MD5 of the UTF-8 bytes of str, as 32 lowercase hex characters; null when hashing fails.
     */
    public static String getMD5EncodeStr(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null str throws here; the catch below turns that into a null result.
            byte[] digest = md.digest(str.getBytes("UTF-8"));
            return toHexStr(digest);
        } catch (Exception e) {
            LogHelper.error(ExceptionUtils.getStackTraceStr(e));
        }
        return null;
    }

    /**
     * MD5 of str with the salt appended, e.g. getMD5EncodeStr("a", "b") equals
     * getMD5EncodeStr("ab").
     */
    public static String getMD5EncodeStr(String str, String salt) {
        return getMD5EncodeStr(str + salt);
    }

    // 字节数组转小写16进制串
    private static String toHexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking gives 0-255, so every byte is exactly two digits, e.g. -1 -> "ff" and 10 ->
            // "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
