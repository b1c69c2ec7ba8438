/*
 * Defines two exemption kinds and a linear membership test over a list of them.
 */
package com.ixmefen.android.automatic;

public enum ExemptionKind {
    ORIENTATION,

    WEBVIEW_SESSION_SHARING;

    /**
     * Identity comparison suffices for enum constants; an empty list of values returns false.
     */
    public static boolean hasValue(ExemptionKind exemption, ExemptionKind... values) {
        for (ExemptionKind test : values) {
            if (exemption == test) {
                return true;
            }
        }
        return false;
    }
}
