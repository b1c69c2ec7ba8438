package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.util.Map;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

/**
 * This object renders a Data Matrix code as a {@link BitMatrix}.
 *
 */
public final class DataMatrixWriter implements Writer {

  /**
   * Encodes with no hints, as the five-argument form does when given null hints.
   */
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
                                      BarcodeFormat format,
                                      int width,
                                      int height,
                                      Map<EncodeHintType,?> hints) {

    // Empty contents are rejected before the format is checked, so an empty string reports this
    // error whatever the format.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (format != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
    }

    // Zero is allowed. Either dimension below the symbol size makes the output fall back to the
    // symbol's natural 1:1 size.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' +
          height);
    }

    // Try to get force shape & min / max size
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    // Sizes that are not hinted stay null and are passed through unchanged to the encoder and the
    // symbol lookup.
    Dimension minSize = null;
    Dimension maxSize = null;
    if (hints != null) {
      // Each hint value is cast directly, so a value of the wrong type throws ClassCastException
      // here.
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    //1. step: Data encodation
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    // The symbol is chosen from the number of encoded codewords, under the same shape and size
    // limits the encoder used.
    SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, minSize, maxSize, true);

    //2. step: ECC generation
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    //3. step: Module placement in Matrix
    DefaultPlacement placement = new DefaultPlacement(codewords,
        symbolInfo.getSymbolDataWidth(),
        symbolInfo.getSymbolDataHeight());
    // Placement must run before any getBit call, because the writer reads the placed bits
    // afterwards.
    placement.place();

    //4. step: low-level encoding
    return encodeToBitMatrix(placement, symbolInfo, width, height);
  }

  /**
   * Encode the given symbol info to a bit matrix.
   *
   * @param placement  The DataMatrix placement.
   * @param symbolInfo The symbol info to encode.
   * @return The bit matrix generated.
   */
  private static BitMatrix encodeToBitMatrix(DefaultPlacement placement, 
                                             SymbolInfo symbolInfo, 
                                             int desiredWidth, 
                                             int desiredHeight) {
    // The data dimensions exclude the finder and timing borders. getSymbolWidth and
    // getSymbolHeight include them, which is why the matrix below uses those.
    int symbolWidth = symbolInfo.getSymbolDataWidth();
    int symbolHeight = symbolInfo.getSymbolDataHeight();

    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

    // The index y walks data rows and yOut walks output rows. yOut gains one extra row at the top
    // and one at the bottom of each data region. For example, two stacked regions of 8 data rows
    // give 16 + 4 = 20 output rows.
    for (int y = 0, yOut = 0; y < symbolHeight; y++) {
      // Fill the top edge with alternate 0 / 1
      if ((y % symbolInfo.matrixHeight) == 0) {
        for (int x = 0, xOut = 0; x < symbolInfo.getSymbolWidth(); x++) {
          // The top edge alternates set and unset modules across the full symbol width, starting
          // set at x = 0.
          matrix.set(xOut, yOut, x % 2 == 0);
          xOut++;
        }
        yOut++;
      }
      for (int x = 0, xOut = 0; x < symbolWidth; x++) {                
        // Fill the left edge with full black modules
        if ((x % symbolInfo.matrixWidth) == 0) {
          // Each data region's left column is solid, one module per data row.
          matrix.set(xOut, yOut, true);
          xOut++;
        }
        // Place the actual bits
        matrix.set(xOut, yOut, placement.getBit(x, y));
        xOut++;
        // Fill the right edge with alternate 0 / 1
        if ((x % symbolInfo.matrixWidth) == (symbolInfo.matrixWidth - 1)) {
          // The right column alternates by data row: it is set on even y and unset on odd y.
          matrix.set(xOut, yOut, (y % 2) == 0);
          xOut++;
        }
      }
      yOut++;        
      // Fill the bottom edge with full black modules
      if ((y % symbolInfo.matrixHeight) == (symbolInfo.matrixHeight - 1)) {
        for (int x = 0, xOut = 0; x < symbolInfo.getSymbolWidth(); x++) {
          matrix.set(xOut, yOut, true);
          xOut++;
        }
        yOut++;
      }
    }
    return convertToBitMatrix(matrix, desiredWidth, desiredHeight);
  }

  private static BitMatrix convertToBitMatrix(ByteMatrix matrix, int desiredWidth, int desiredHeight) {

    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    // The output is never smaller than the symbol in either dimension.
    int outputWidth = Math.max(desiredWidth, matrixWidth);
    int outputHeight = Math.max(desiredHeight, matrixHeight);

    // Only whole-number scaling is used. For example, a 12x12 symbol in 100x50 gives multiples 8
    // and 4. The smaller one, 4, yields a 48x48 code with left padding (100-48)/2 = 26 and top
    // padding (50-48)/2 = 1.
    int multipleByWidth = outputWidth / matrixWidth;
    int multipleByHeight = outputHeight / matrixHeight;
    // One may need to sacrifice on aspect ratio here
    int multiple = Math.min(multipleByWidth, multipleByHeight);

    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

    int inputY, inputX, outputY, outputX;
    BitMatrix output;
    // If either requested dimension is below the symbol size, both are ignored and the symbol is
    // emitted at 1:1 with no padding.
    if (desiredHeight < matrixHeight || desiredWidth < matrixWidth) {
      multiple = 1;
      leftPadding = 0; 
      topPadding = 0;
      output = new BitMatrix(matrixWidth, matrixHeight);      
    }else{
      // Padding includes both the quiet zone and the extra white pixels to
      // accommodate the requested dimensions. 
      output = new BitMatrix(desiredWidth, desiredHeight);
    } 
    // All pixels start unset, so padding and unset modules come out white.
    output.clear();
    
    for (inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
      // Write the contents of this row of the bytematrix
      for (inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
        // Only cells holding 1 are painted. Each one fills a multiple-by-multiple square.
        if (matrix.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY,
              multiple, multiple);
        }
      }
    }

    return output;
  }

}
