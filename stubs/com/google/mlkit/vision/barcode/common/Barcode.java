// Stand-in for com.google.mlkit.vision.barcode.common.Barcode (ML Kit is not served by the registry): one decoded
// barcode; only the members AutomaticRegisterFragment uses.
package com.google.mlkit.vision.barcode.common;

public class Barcode {
    public static final int FORMAT_ALL_FORMATS = 0;

    private final String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
