// Stand-in for com.google.mlkit.vision.barcode.BarcodeScannerOptions (ML Kit is not served by the registry): the
// formats a scanner looks for.
package com.google.mlkit.vision.barcode;

import java.util.Arrays;

public class BarcodeScannerOptions {
    private final int[] formats;

    BarcodeScannerOptions(int[] formats) {
        this.formats = formats;
    }

    public int[] getFormats() {
        return formats.clone();
    }

    public static class Builder {
        private int[] formats = {com.google.mlkit.vision.barcode.common.Barcode.FORMAT_ALL_FORMATS};

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int[] all = Arrays.copyOf(new int[]{format}, 1 + moreFormats.length);
            System.arraycopy(moreFormats, 0, all, 1, moreFormats.length);
            this.formats = all;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
