package moshi.adapters

import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException
import org.threeten.bp.format.DateTimeFormatter
import ye0.f_2

/**
 * Reads with one formatter but writes with a fixed pattern plus "+00:00", so the written text may
 * differ from what was read.
 */
class LocalDateTimeAdapter2 : JsonAdapter<f_2?>() {

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader?): f_2? {
        val datetimeString: String? = reader?.q()
        // Every raw input string is logged before parsing.
        Logger.log("LocalDateTimeAdapter", "fromJson($datetimeString)")
        return datetimeString?.run {
            f_2.k0(
                this,
                DateTimeFormatter.o
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter?, date: f_2?) {

        // Seconds only: any fraction of a second is dropped on write.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        val datetimeString: String? = date?.A(formatter)
        // Written with a fixed UTC offset
        writer?.U("+00:00".run { "$datetimeString$this" })
    }

    companion object
}
