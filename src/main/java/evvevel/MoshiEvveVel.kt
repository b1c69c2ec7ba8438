/*
 * Room type converters that store dates, prices and discounts as JSON text using the shared Moshi
 * instance from MoshiProvider. Each type has a to-JSON and a from-JSON method, and Room picks
 * among them by parameter and return type. Every reader returns null for a null column, and the
 * date writers also return null for null input.
 */
package evvevel

import androidx.room.TypeConverter
import app.pricing.ProductDiscountLegacy
import app.serialization.MoshiProvider.moshi
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.squareup.moshi.adapter
import java.io.IOException
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime

@OptIn(ExperimentalStdlibApi::class)
class MoshiEvveVel {


    @TypeConverter
    fun offsetDateTimeToJson(dateTime: OffsetDateTime?): String? {
        return dateTime?.let { moshi.adapter<OffsetDateTime>().toJson(it) }
    }

    @TypeConverter
    fun localDateTimeToJson(dateTime: LocalDate?): String? {
        return dateTime?.let { moshi.adapter<LocalDate>().toJson(it) }
    }

    /**
     * Unlike the date writers, this hands even a null price to the nullable adapter, so the result
     * is never null and a null price is still stored as JSON text.
     */
    @TypeConverter
    fun priceToJson(price: PriceLegacy?): String {
        return moshi.adapter<PriceLegacy?>().toJson(price)
    }

    @TypeConverter
    fun discountToJson(discount: ProductDiscountLegacy?): String {
        return moshi.adapter<ProductDiscountLegacy?>().toJson(discount)
    }

    /**
     * The readers declare IOException because Moshi's fromJson throws it on malformed JSON text.
     */
    @TypeConverter
    @Throws(IOException::class)
    fun localDateTimeFromJson(dateTimeString: String?): LocalDate? {
        return dateTimeString?.let { moshi.adapter<LocalDate>().fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun offsetDateTimeFromJson(dateTimeString: String?): OffsetDateTime? {
        return dateTimeString?.let { moshi.adapter<OffsetDateTime>().fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun priceFromJson(priceJson: String?): PriceLegacy? {
        return priceJson?.let { moshi.adapter<PriceLegacy?>().fromJson(it) }
    }

    @TypeConverter
    @Throws(IOException::class)
    fun discountFromJson(discountJson: String?): ProductDiscountLegacy? {
        return discountJson?.let { moshi.adapter<ProductDiscountLegacy?>().fromJson(it) }
    }
}
