/*
 * Null-safe emptiness checks; a string counts as empty when it is null or has length zero.
 */
package com.evrimex.core.util.common;

/**
 * 功能：字符串判断，null 视为空
 */
public final class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }
}
