/*
 * Null, empty and whitespace-only strings count as blank. trim removes characters up to U+0020.
 */
package com.ixmefen.android.dependencies;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
