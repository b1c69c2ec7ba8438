/*
 * Turns values that Room cannot store directly into JSON text and back, so entity fields holding
 * dates, statuses, prices, maps, lists and model objects can live in text columns. Each
 * Moshi-based pair builds its JsonAdapter anew on every call, using a Gson TypeToken only to
 * capture the full reflective Type, generic arguments included. Most pairs use
 * MoshiProvider.moshi, but the country list, image list and single Experience pairs use
 * MoshiProvider.modelMoshi, so text must be read back through the same adapter source it was
 * written with. The last pair uses the shared Gson instance instead of Moshi. When a column is
 * null, some readers return null and others return a default value.
 */
package com.norvino.smartboxbeneficiary.persistency.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvino.smartboxbeneficiary.api.infrastructure.MoshiProvider
import com.norvino.smartboxbeneficiary.models.authentication.UserInfo
import com.norvino.smartboxbeneficiary.models.box.FilterInformation
import com.norvino.smartboxbeneficiary.persistency.model.local.LocalCountry
import com.norvino.smartboxbeneficiary.persistency.model.local.LocalImage
import com.norvino.smartboxbeneficiary.services.activity.model.PaginationCursor
import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability
import com.norvino.smartboxbeneficiary.services.box.model.LocalPrice
import com.norvino.smartboxbeneficiary.services.box.model.LocalUniverse
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.state.states.BoxBookingDetails
import com.norvino.smartboxbeneficiary.state.states.Experience
import com.squareup.moshi.JsonAdapter
import java.math.BigDecimal
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class RoomConverters {
    /**
     * Used only by the plain string list pair at the end of the class; every other conversion goes
     * through Moshi.
     */
    private val gson = Gson()

    @TypeConverter
    fun stringToLocalDateTime(dateTimeString: String?): LocalDateTime? {
        // The anonymous TypeToken subclass keeps the declared type at runtime. For generic targets
        // such as Map<LocalDate, DateAvailability>, this preserves type arguments that a plain
        // class reference would lose. The adapter is looked up on every call and never cached.
        val listType = object : TypeToken<LocalDateTime>() {}.type
        val jsonAdapter: JsonAdapter<LocalDateTime> = MoshiProvider.moshi.adapter(listType)
        // A null column stays null. If fromJson returns null, that null is also passed through
        // unchanged.
        return dateTimeString?.let { jsonAdapter.fromJson(it) }
    }

    @TypeConverter
    fun dateTimeToString(dateTime: LocalDateTime?): String {
        val listType = object : TypeToken<LocalDateTime>() {}.type
        val jsonAdapter: JsonAdapter<LocalDateTime> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(dateTime)
    }

    @TypeConverter
    fun statusToString(status: Box.BoxStatus): String {
        val listType = object : TypeToken<Box.BoxStatus>() {}.type
        val jsonAdapter: JsonAdapter<Box.BoxStatus> = MoshiProvider.moshi.adapter(listType)
        // The status is written as a JSON value, so the stored text is JSON rather than a bare
        // name, and only stringToStatus should read it back.
        return jsonAdapter.toJson(status)
    }

    @TypeConverter
    fun stringToStatus(statusString: String?): Box.BoxStatus? {
        val listType = object : TypeToken<Box.BoxStatus>() {}.type
        val jsonAdapter: JsonAdapter<Box.BoxStatus> = MoshiProvider.moshi.adapter(listType)
        // A missing status column reads as null, so the entity field must be nullable.
        return statusString?.let { jsonAdapter.fromJson(it) }
    }

    @TypeConverter
    fun priceToString(localPrice: LocalPrice): String {
        val listType = object : TypeToken<LocalPrice>() {}.type
        val jsonAdapter: JsonAdapter<LocalPrice> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(localPrice)
    }

    @TypeConverter
    fun stringToPrice(localPriceString: String?): LocalPrice {
        val listType = object : TypeToken<LocalPrice>() {}.type
        val jsonAdapter: JsonAdapter<LocalPrice> = MoshiProvider.moshi.adapter(listType)
        // A null column, or a parse that returns null, falls back to a default-constructed
        // LocalPrice, so callers never receive null here.
        return localPriceString?.let { jsonAdapter.fromJson(it) } ?: LocalPrice()
    }

    @TypeConverter
    fun stringToAvailabilityMap(availabilityMapString: String?): Map<LocalDate, DateAvailability> {
        val listType = object : TypeToken<Map<LocalDate, DateAvailability>>() {}.type
        val jsonAdapter: JsonAdapter<Map<LocalDate, DateAvailability>> = MoshiProvider.moshi.adapter(listType)
        // A null column, or a parse that returns null, becomes an empty map. Each LocalDate key is
        // written as a JSON object name, so the key adapter's text form decides what the stored
        // keys look like.
        return availabilityMapString?.let { jsonAdapter.fromJson(it) } ?: emptyMap()
    }

    @TypeConverter
    fun availabilityMapToString(availabilityMap: Map<LocalDate, DateAvailability>?): String {
        val listType = object : TypeToken<Map<LocalDate, DateAvailability>>() {}.type
        val jsonAdapter: JsonAdapter<Map<LocalDate, DateAvailability>> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(availabilityMap)
    }

    @TypeConverter
    fun listOfLocalCountriesToString(images: List<LocalCountry>?): String {
        val listType = object : TypeToken<List<LocalCountry>>() {}.type
        val jsonAdapter: JsonAdapter<List<LocalCountry>> = MoshiProvider.modelMoshi.adapter(listType)
        // The nullSafe wrapper writes a null list as the JSON literal null rather than handing
        // null to the list adapter. stringToListOfLocalCountries then turns a null parse result
        // into an empty list.
        return jsonAdapter.nullSafe().toJson(images) ?: ""
    }

    @TypeConverter
    fun stringToListOfLocalCountries(imagesString: String): List<LocalCountry> {
        val listType = object : TypeToken<List<LocalCountry>>() {}.type
        val jsonAdapter: JsonAdapter<List<LocalCountry>> = MoshiProvider.modelMoshi.adapter(listType)
        // The parameter is non-null, so this reader assumes the column always holds text. A null
        // parse result becomes an empty list, but malformed or empty text makes fromJson throw
        // instead of returning the default.
        return jsonAdapter.fromJson(imagesString)
            ?: listOf()
    }

    @TypeConverter
    fun listOfLocalImagesToString(images: List<LocalImage>): String {
        val listType = object : TypeToken<List<LocalImage>>() {}.type
        val jsonAdapter: JsonAdapter<List<LocalImage>> = MoshiProvider.modelMoshi.adapter(listType)
        // Unlike the country list, there is no nullSafe wrapper and the parameter is non-null, so
        // the image list must be present when the entity is written.
        return jsonAdapter.toJson(images)
    }

    @TypeConverter
    fun stringToListOfLocalImages(imagesString: String): List<LocalImage> {
        val listType = object : TypeToken<List<LocalImage>>() {}.type
        val jsonAdapter: JsonAdapter<List<LocalImage>> = MoshiProvider.modelMoshi.adapter(listType)
        // A null parse result becomes an empty list. Text that cannot be parsed throws rather than
        // falling back to the default.
        return jsonAdapter.fromJson(imagesString)
            ?: listOf()
    }

    @TypeConverter
    fun stringToReviewSortType(reviewSortTypeString: String?): PaginationCursor? {
        val listType = object : TypeToken<PaginationCursor>() {}.type
        val jsonAdapter: JsonAdapter<PaginationCursor> = MoshiProvider.moshi.adapter(listType)
        // A null column gives a null PaginationCursor, so the field must be nullable.
        return reviewSortTypeString?.let { jsonAdapter.fromJson(it) }
    }

    @TypeConverter
    fun reviewSortTypeToString(reviewSortType: PaginationCursor): String {
        val listType = object : TypeToken<PaginationCursor>() {}.type
        val jsonAdapter: JsonAdapter<PaginationCursor> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(reviewSortType)
    }

    @TypeConverter
    fun localUniverseToString(universe: LocalUniverse?): String {
        val listType = object : TypeToken<LocalUniverse>() {}.type
        val jsonAdapter: JsonAdapter<LocalUniverse> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(universe)
    }

    @TypeConverter
    fun stringToLocalUniverse(universeString: String?): LocalUniverse? {
        val listType = object : TypeToken<LocalUniverse>() {}.type
        val jsonAdapter: JsonAdapter<LocalUniverse> = MoshiProvider.moshi.adapter(listType)
        // A null column gives null, matching the nullable parameter of localUniverseToString.
        return universeString?.let { jsonAdapter.fromJson(it) }
    }

    @TypeConverter
    fun listOfLocalExperienceToString(listOfLocalExperience: List<Experience>): String {
        val listType = object : TypeToken<List<Experience>>() {}.type
        // The Experience list is encoded with MoshiProvider.moshi, while a single Experience uses
        // MoshiProvider.modelMoshi. Changing either source without changing its reader breaks rows
        // already stored.
        val jsonAdapter: JsonAdapter<List<Experience>> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(listOfLocalExperience)
    }

    @TypeConverter
    fun stringToListOfLocalExperience(listOfLocalExperienceString: String?): List<Experience> {
        val listType = object : TypeToken<List<Experience>>() {}.type
        val jsonAdapter: JsonAdapter<List<Experience>> = MoshiProvider.moshi.adapter(listType)
        // A null column, or a parse that returns null, becomes an empty list.
        return listOfLocalExperienceString?.let { jsonAdapter.fromJson(it) } ?: listOf()
    }

    @TypeConverter
    fun userInfoToString(userInfo: UserInfo): String {
        val listType = object : TypeToken<UserInfo>() {}.type
        val jsonAdapter: JsonAdapter<UserInfo> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(userInfo)
    }

    @TypeConverter
    fun stringToUserInfo(userInfoString: String?): UserInfo {
        val listType = object : TypeToken<UserInfo>() {}.type
        val jsonAdapter: JsonAdapter<UserInfo> = MoshiProvider.moshi.adapter(listType)
        // A null column, or a parse that returns null, becomes a default-constructed UserInfo,
        // never null.
        return userInfoString?.let { jsonAdapter.fromJson(it) } ?: UserInfo()
    }

    @TypeConverter
    fun stringToBigDecimal(bigDecimalString: String?): BigDecimal? {
        val listType = object : TypeToken<BigDecimal>() {}.type
        val jsonAdapter: JsonAdapter<BigDecimal> = MoshiProvider.moshi.adapter(listType)
        // The BigDecimal is stored as JSON text produced by Moshi, not as a numeric column, so SQL
        // ordering or arithmetic on this column works on text.
        return bigDecimalString?.let { jsonAdapter.fromJson(it) }
    }

    @TypeConverter
    fun bigDecimalToString(bigDecimal: BigDecimal): String {
        val listType = object : TypeToken<BigDecimal>() {}.type
        val jsonAdapter: JsonAdapter<BigDecimal> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(bigDecimal)
    }

    @TypeConverter
    fun filterInformationToString(filterInformation: FilterInformation): String {
        val listType = object : TypeToken<FilterInformation>() {}.type
        val jsonAdapter: JsonAdapter<FilterInformation> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(filterInformation)
    }

    @TypeConverter
    fun stringToFilterInformation(filterInformationString: String?): FilterInformation? {
        val listType = object : TypeToken<FilterInformation>() {}.type
        val jsonAdapter: JsonAdapter<FilterInformation> = MoshiProvider.moshi.adapter(listType)
        // A null column gives null FilterInformation, even though the writer accepts only a
        // non-null value.
        return filterInformationString?.let { jsonAdapter.fromJson(it) }
    }

    @TypeConverter
    fun bookingStatusToString(bookingStatus: BoxBookingDetails.BookingStatus): String {
        val listType = object : TypeToken<BoxBookingDetails.BookingStatus>() {}.type
        val jsonAdapter: JsonAdapter<BoxBookingDetails.BookingStatus> = MoshiProvider.moshi.adapter(listType)
        return jsonAdapter.toJson(bookingStatus)
    }

    @TypeConverter
    fun stringToBookingStatus(bookingStatusString: String?): BoxBookingDetails.BookingStatus? {
        val listType = object : TypeToken<BoxBookingDetails.BookingStatus>() {}.type
        val jsonAdapter: JsonAdapter<BoxBookingDetails.BookingStatus> = MoshiProvider.moshi.adapter(listType)
        // A null column gives a null BookingStatus.
        return bookingStatusString?.let { jsonAdapter.fromJson(it) }
    }

    @TypeConverter
    fun experienceToString(bookingStatus: Experience): String {
        val listType = object : TypeToken<Experience>() {}.type
        val jsonAdapter: JsonAdapter<Experience> = MoshiProvider.modelMoshi.adapter(listType)
        // Serialized with modelMoshi, so stringToExperience must use the same instance to read it
        // back.
        return jsonAdapter.toJson(bookingStatus)
    }

    @TypeConverter
    fun stringToExperience(bookingStatusString: String?): Experience? {
        val listType = object : TypeToken<Experience>() {}.type
        val jsonAdapter: JsonAdapter<Experience> = MoshiProvider.modelMoshi.adapter(listType)
        // A null column gives null. The same text is not interchangeable with the list form, which
        // uses a different Moshi instance.
        return bookingStatusString?.let { jsonAdapter.fromJson(it) }
    }


    @TypeConverter
    fun stringToStringList(data: String?): List<String>? {
        // The element type is declared nullable, so a JSON null inside the array comes back as a
        // null element. For example, ["a","b"] reads as a list of a and b.
        val listType = object : TypeToken<List<String?>?>() {}.type
        return data?.let { gson.fromJson(it, listType) }
    }

    @TypeConverter
    fun stringListToString(stringList: List<String?>?): String? {
        // A null list is stored as a null column rather than the text null, unlike the Moshi
        // writers. For example, listOf("a", "b") is stored as ["a","b"].
        return stringList?.let { gson.toJson(it) }
    }
}
