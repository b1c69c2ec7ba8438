/*
 * Converts bookings, voucher product entities, voucher statuses and upcoming activities to and
 * from JSON text, and each call fetches the shared Json instance from JsonHolder. A null input
 * gives a null output without reaching the parser. encodeOrder alone takes a non-null value and
 * always returns a string.
 */
package json

import activity.model.Activity2
import app.voucher.VoucherProductEntity
import app.voucher3.Booking
import app.voucher3.VoucherStatus
import jsonconfig.JsonHolder
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Centralized (de)serialization helper backed by [JsonHolder].
 */
class JsonCodec {
    /**
     * Decoding targets a nullable type, so the JSON literal null also yields null, while malformed
     * text throws from decodeFromString.
     */
    fun decodeRecord(json: String?): Booking? =
        json?.let { JsonHolder.json().decodeFromString<Booking?>(it) }

    fun decodeProfile(json: String?): VoucherProductEntity? =
        json?.let { JsonHolder.json().decodeFromString<VoucherProductEntity?>(it) }

    fun decodeOrder(json: String?): VoucherStatus? =
        json?.let { JsonHolder.json().decodeFromString<VoucherStatus?>(it) }

    fun decodeFilterOption(json: String?): Activity2.UpcomingActivity? =
        json?.let { JsonHolder.json().decodeFromString<Activity2.UpcomingActivity?>(it) }

    fun encodeRecord(value: Booking?): String? =
        value?.let { JsonHolder.json().encodeToString(it) }

    fun encodeProfile(value: VoucherProductEntity?): String? =
        value?.let { JsonHolder.json().encodeToString(it) }

    fun encodeOrder(value: VoucherStatus): String = JsonHolder.json().encodeToString(value)

    fun encodeFilterOption(value: Activity2.UpcomingActivity?): String? =
        value?.let { JsonHolder.json().encodeToString(it) }
}
