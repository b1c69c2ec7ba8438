package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;

/**
 * This implementation can detect and decode Data Matrix codes in an image.
 *
 */
public final class DataMatrixReader implements Reader {

    /**
     * One zero-length array serves every pure-barcode result. It has no elements to modify, so
     * sharing one instance across calls is harmless.
     */
    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    /**
     * A single decoder instance is kept for the reader's lifetime and reused by every decode call.
     */
    private final Decoder decoder = new Decoder();

    /**
     * Locates and decodes a Data Matrix code in an image.
     *
     * @return the decoded result of the Data Matrix code
     * @throws NotFoundException   if a Data Matrix code cannot be found
     * @throws FormatException     if a Data Matrix code cannot be decoded
     * @throws ChecksumException   if error correction fails
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, ChecksumException, FormatException {

        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the presence of the PURE_BARCODE key matters, not its value. A mapping to FALSE
        // still takes the pure path. A null hints map always takes the detector path.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = extractPureBits(image.getBlackMatrix());
            decoderResult = decoder.decode(bits);
            // The pure path locates no finder corners, so the result carries an empty point array
            // rather than null.
            points = NO_POINTS;
        } else {
            // The general path runs the detector, which yields both the sampled bits and the
            // corner points reported in the result.
            DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
            decoderResult = decoder.decode(detectorResult.getBits());
            points = detectorResult.getPoints();
        }
        Result result = new Result(decoderResult.getText(),
                decoderResult.getRawBytes(),
                points,
                BarcodeFormat.DATA_MATRIX);
        // Metadata keys are attached only when the decoder produced a value, so callers must treat
        // a missing key as "none".
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public Result decode(BinaryBitmap image)
            throws NotFoundException, ChecksumException, FormatException {
        // Passing null hints always selects the detector path, never the pure-image shortcut.
        return decode(image, null);
    }

    /**
     * This reader keeps no per-decode state, so there is nothing to clear.
     */
    @Override
    public void reset() {
        // do nothing
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it. This is a specialized method that works exceptionally fast in this special
     * case.
     *
     */
    private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

        // These two corners span the bounding box of all set pixels. The box is taken to be
        // exactly the symbol, so any stray black pixel outside the code distorts every later step.
        int[] leftTopBlack = image.getTopLeftOnBit();
        int[] rightBottomBlack = image.getBottomRightOnBit();
        // Null means the image has no set pixel at all.
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The module size is the length of the black run along the top row, starting at the
        // top-left set pixel.
        int moduleSize = moduleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];

        // Integer division drops any partial module. For example, left 10, right 49 and module
        // size 4 give 40 / 4 = 10 columns.
        int matrixWidth = (right - left + 1) / moduleSize;
        int matrixHeight = (bottom - top + 1) / moduleSize;
        // This is zero when the bounding box is narrower or shorter than one module.
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Push in the "border" by half the module width so that we start
        // sampling in the middle of the module. Just in case the image is a
        // little off, this will help recover.
        int nudge = moduleSize >> 1;
        // With module size 4 the nudge is 2, so column x is sampled at left + 2 + 4x.
        top += nudge;
        left += nudge;

        // Now just read off the bits
        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        // Exactly one pixel is read per module, at its nudged centre. Rows and columns use the
        // same module size, so non-square modules are misread.
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + y * moduleSize;
            for (int x = 0; x < matrixWidth; x++) {
                if (image.get(left + x * moduleSize, iOffset)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

    private static int moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        // The walk goes right along the top edge of the corner module until the first unset pixel.
        while (x < width && image.get(x, y)) {
            x++;
        }
        // A run reaching the right image edge has no white end, so the size cannot be measured.
        if (x == width) {
            throw NotFoundException.getNotFoundInstance();
        }

        // For example, a corner at x = 10 whose first white pixel is at x = 14 gives a module size
        // of 4.
        int moduleSize = x - leftTopBlack[0];
        // This happens only when the start pixel itself reads unset, so the loop never advances.
        if (moduleSize == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        return moduleSize;
    }

}
