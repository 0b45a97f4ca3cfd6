/*
 * Small string helpers: null and empty checks, and regex checks for phone numbers, digits and
 * Chinese text. The rest build random strings, repeat and capitalise text, fill '?' placeholders
 * and check that string arrays line up.
 */
package com.welvivel.zywd.common.util;

import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 62 symbols, and getRandomStr picks each character evenly from them.
     */
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    // 为null或空串
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // 不为null且不为空串
    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 检查手机号: 11 digits, 1 then 3-9, e.g. 13812345678
     */
    public static boolean checkMobile(String mobile) {
        // Pattern.matches needs the whole string to match and throws on null; e.g. 12812345678
        // fails on its second digit.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 是否全为数字(0-9), 空串返回false
     */
    public static boolean isNumeric(String str) {
        // Only ASCII digits pass, so a sign, a decimal point or a full-width digit fails.
        return Pattern.matches("^[0-9]+$", str);
    }

    /**
     * 是否为中文(每个字符都在CJK基本区 4E00-9FA5), 空串返回false
     */
    public static boolean isChinese(String str) {
        return Pattern.matches("^[\\u4e00-\\u9fa5]+$", str);
    }

    /**
     * 获取指定长度的随机串(大小写字母和数字)
     */
    public static String getRandomStr(int length) {
        // A length of 0 or less gives an empty string, because the loop never runs.
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 将str重复count次, count小于1时返回空串
     */
    public static String createRepeatStr(String str, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * 首字母大写, 其余小写, e.g. "CAMERA" -> "Camera"; an empty string stays empty
     */
    public static String getFirstUpperStr(String str) {
        if (isEmpty(str)) {
            return str;
        }
        // Uses the default locale's case rules; e.g. "hELLO" becomes "H" + "ello" = "Hello".
        return str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
    }

    /**
     * 依次用参数替换串中的"?", e.g. ("a:? b:?", 1, 2) -> "a:1 b:2"; extra arguments are dropped and
     * "?" left without an argument stays.
     */
    public static String composeStrByReplace(String str, Object... objs) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object obj : objs) {
            // The search runs on str, not on the output, so a '?' inside an argument's text is
            // never replaced.
            int index = str.indexOf('?', from);
            if (index < 0) {
                break;
            }
            sb.append(str, from, index).append(obj);
            from = index + 1;
        }
        // Copies the rest after the last used '?'; e.g. ("?-?", 1) gives "1" then "-?", so "1-?".
        sb.append(str.substring(from));
        return sb.toString();
    }

    /**
     * 检查字符串数组组: true when no array is null and all have the same length
     */
    public static boolean checkStringsGroupLengthEqual(String[][] strsGroup) {
        // -1 means no array has been seen yet, so an empty group returns true.
        int length = -1;
        for (String[] strs : strsGroup) {
            if (strs == null) {
                return false;
            }
            if (length >= 0 && strs.length != length) {
                return false;
            }
            length = strs.length;
        }
        return true;
    }
}
