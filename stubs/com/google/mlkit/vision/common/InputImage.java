// Stand-in for com.google.mlkit.vision.common.InputImage (ML Kit is not served by the registry): a camera frame
// given to the barcode scanner; it copies the luminance (Y) plane inside the image's crop rectangle.
package com.google.mlkit.vision.common;

import android.graphics.Rect;
import android.media.Image;
import java.nio.ByteBuffer;

public final class InputImage {
    private final byte[] luminance;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] luminance, int width, int height, int rotationDegrees) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        Rect crop = image.getCropRect();
        if (crop == null || crop.isEmpty()) crop = new Rect(0, 0, image.getWidth(), image.getHeight());
        crop = new Rect(Math.max(0, crop.left), Math.max(0, crop.top),
                Math.min(image.getWidth(), crop.right), Math.min(image.getHeight(), crop.bottom));
        // Plane 0 is read whatever the image format; ML Kit supports only YUV_420_888 and JPEG
        // media images.
        Image.Plane y = image.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer();
        int rowStride = y.getRowStride();
        int pixelStride = y.getPixelStride();
        int w = Math.max(0, crop.width());
        int h = Math.max(0, crop.height());
        byte[] out = new byte[w * h];
        for (int row = 0; row < h; row++) {
            int base = (crop.top + row) * rowStride + crop.left * pixelStride;
            for (int col = 0; col < w; col++) {
                out[row * w + col] = buffer.get(base + col * pixelStride);
            }
        }
        return new InputImage(out, w, h, rotationDegrees);
    }

    public byte[] getLuminance() {
        return luminance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
