// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanning (ML Kit is not served by the registry): the scanner
// decodes the frame's luminance with ZXing (served) and answers through a gms Task, as ML Kit does.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        // The options are ignored; the reader looks for every format ZXing supports.
        return new ZxingScanner();
    }

    public static BarcodeScanner getClient() {
        return new ZxingScanner();
    }

    private static final class ZxingScanner implements BarcodeScanner {
        private final MultiFormatReader reader = new MultiFormatReader();
        private volatile boolean closed;

        ZxingScanner() {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            reader.setHints(hints);
        }

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            TaskCompletionSource<List<Barcode>> source = new TaskCompletionSource<>();
            if (closed) {
                source.setException(new IllegalStateException("Scanner closed"));
                return source.getTask();
            }
            List<Barcode> found = new ArrayList<>();
            if (image.getWidth() > 0 && image.getHeight() > 0) {
                // The image's rotation is not applied to the frame.
                PlanarYUVLuminanceSource luminance = new PlanarYUVLuminanceSource(image.getLuminance(),
                        image.getWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
                try {
                    Result result;
                    synchronized (reader) {
                        result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(luminance)));
                    }
                    found.add(new Barcode(result.getText()));
                } catch (NotFoundException e) {
                    // no barcode in this frame: an empty list, as ML Kit answers
                } finally {
                    synchronized (reader) {
                        reader.reset();
                    }
                }
            }
            // The task is complete when returned, and holds at most one barcode where ML Kit can
            // report several.
            source.setResult(found);
            return source.getTask();
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
