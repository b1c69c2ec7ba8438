/*
 * Renders a Code 128 barcode bitmap of the requested size, with UTF-8 content and no margin.
 */
package voucher

import android.graphics.Bitmap
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import java.util.EnumMap

object BarcodeGenerator {

    fun createCode128Bitmap(code: String, confirmationCode: String, width: Int, height: Int): Bitmap {
        try {
            val writer = BarcodeEncoder()
            val barcodeHintMap = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
            barcodeHintMap[EncodeHintType.CHARACTER_SET] = "UTF-8"
            barcodeHintMap[EncodeHintType.MARGIN] = 0

            // The two strings are joined with no separator, so code "AB" with confirmationCode
            // "12" encodes "AB12", the same as "A" with "B12".
            return writer.encodeBitmap(
                code + confirmationCode,
                BarcodeFormat.CODE_128,
                width,
                height,
                barcodeHintMap
            )
        } catch (e: WriterException) {
            // Rethrows as a new WriterException that carries the original as its cause.
            throw WriterException(e)
        }
    }
}
