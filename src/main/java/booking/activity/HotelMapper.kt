/*
 * Converts between Friday search models and the app's activity models. Search criteria become
 * FridayCriteria, app map activities become FridayMapActivity, and Friday list and map responses
 * become Activity2 offers. Facets become filter entities. Extra-night prices arrive in cents and
 * are divided by 100, then added to the price difference to give totalPrice. Parse failures fall
 * back to an empty or zero Price2 instead of propagating. Facets and options missing a required
 * field are dropped, and every function is stateless, so calls can come in any order.
 */
package booking.activity

import activity.model.Activity2
import activity.model.ActivityExperience
import activity.model.ActivityProduct
import activity.model.FridaySearchCriteria
import app.activity.model.Partner as Partner2
import app.cms.config.TripadvisorImages as TripadvisorImagesCmsConfig
import app.place.Coordinates2
import app.place.Location as Location2
import app.place.Price2
import app.util.booleanToInt
import app.util.isPositive
import app.util.letIfAllNotNull3
import app.util.parseIntList
import app.util.toCents
import booking.BookingActivityFilterEntity
import booking.BookingActivityFilterOptionEntity
import com.norvino.beneficiary.core.utils.orZero
import friday.models.FridayCertification
import friday.models.FridayCriteria
import friday.models.FridayExperience
import friday.models.FridayFacet
import friday.models.FridayFacetOptions
import friday.models.FridayListActivity
import friday.models.FridayListActivities as FridayListResponse
import friday.models.FridayMapActivity
import friday.models.FridayMapActivities as FridayMapResponse
import friday.models.Product
import friday.models.Universe2
import java.math.BigDecimal

// The extra night price is given in cents.
private fun toPrice(extraNightPrice: Int?, currencyCode: String): Price2? {
    // A null extra-night price stays null rather than becoming zero; for example, 1250 cents in
    // EUR becomes 12.5 EUR.
    return extraNightPrice?.let {
        try {
            Price2(BigDecimal(it).divide(BigDecimal(100)), currencyCode)
        } catch (e: Exception) {
            // Any exception returns the default Price2() instead of null, so callers still receive
            // a price object.
            Price2()
        }
    }
}

/**
 * An absent product currency becomes an empty string rather than failing the conversion.
 */
private fun FridayListActivity.extraNightPriceOfHotel(): Price2? {
    return toPrice(extraNightPrice, product.currency ?: "")
}

private fun FridayMapActivity.extraNightPriceOfRoom(): Price2? {
    return toPrice(extraNightPrice, product.currency ?: "")
}

/**
 * A null currency makes the !! throw NullPointerException, which is caught like an unparsable
 * priceRaw, so either case yields the default Price2().
 */
private fun FridayListActivity.parseTotalPrice(): Price2 =
    try {
        Price2(BigDecimal(priceRaw), product.currency!!)
    } catch (e: Exception) {
        Price2()
    }

/**
 * Facets whose toFilter returns null are silently dropped from the result.
 */
fun List<FridayFacet>.toFilters(): List<BookingActivityFilterEntity> {
    return mapNotNull { it.toFilter() }
}

/**
 * Options are keyed by their value, and associateBy keeps the last option when values repeat. An
 * empty result returns null rather than an empty map, which makes toFilter discard the whole
 * facet.
 */
fun List<FridayFacetOptions>.toOptionsMap(): Map<String, BookingActivityFilterOptionEntity>? {
    val options = mapNotNull { it.toOption() }
    return if (options.isEmpty()) null else options.associateBy { it.value }
}

/**
 * Matching is done against each enum entry's id, and any unrecognised string maps to UNKNOWN
 * rather than throwing.
 */
fun toCertificationType(certification: String): Partner2.Certification {
    val certificationType: Partner2.Certification =
        when (certification) {
            Partner2.Certification.COVID_19.id -> Partner2.Certification.COVID_19;
            Partner2.Certification.CUSTOMER_FAVOURITE.id -> Partner2.Certification.CUSTOMER_FAVOURITE;
            else -> Partner2.Certification.UNKNOWN
        }
    return certificationType
}

/**
 * Arguments are positional, so their order must match the FridayCriteria constructor; the null
 * slots are fields this criteria does not carry. Facets become a name-to-values map, and the
 * tripAdvisor string is parsed into an int list.
 */
fun FridaySearchCriteria.toHotelDetails(): FridayCriteria {
    return FridayCriteria(
        this.dateFrom, this.dateTo, null,
        this.facets?.associate {
            it.name to it.values
        },
        this.flow, this.geoPoint, this.geoRadius, null,
        this.productId, null, null, this.sortBy, this.text, this.tripAdvisor?.parseIntList(),
        this.upgradePriceDifference, this.voucherNumber
    )
}

/**
 * Reverses toRoomOffer. Missing optional values become empty strings, empty lists or zero, and
 * missing coordinates become 0,0. The extra-night amount is converted back to cents, and isBedBank
 * becomes 1 or 0, with null treated as 0.
 */
fun Activity2.MapActivity.toRoomDetails(): FridayMapActivity {
    return FridayMapActivity(
        bookingFlow = this.bookingFlow,
        city = this.partner.location.city,
        duration = this.duration,
        experienceId = this.experienceId,
        experienceIds = this.experienceIds ?: emptyList(),
        experiences = this.experiences?.map { FridayExperience(it.components, it.id) } ?: emptyList(),
        extraNightPrice = this.extraNightPrice?.amount?.toCents(),
        gpsLatitude = this.partner.location.coordinates
            ?.let { BigDecimal(it.latitude.toString()) } ?: BigDecimal.ZERO,
        gpsLongitude = this.partner.location.coordinates?.let {
            // Going through toString keeps the double's short decimal text, so 48.85 becomes 48.85
            // rather than the exact binary expansion BigDecimal(Double) would give.
            BigDecimal(it.longitude.toString())
        } ?: BigDecimal.ZERO,
        id = this.id,
        imageGallery = this.images,
        img = this.image ?: "",
        instantBooking = this.isInstantBooking,
        isBedbank = this.isBedBank?.booleanToInt().orZero,
        name = this.name ?: "",
        nbPersonnes = this.peopleNumber,
        partnerId = this.partner.id ?: "",
        partnerName = this.partner.name,
        price = this.price.amount.toString(),
        priceDifference = this.priceDifference,
        priceDifferenceRaw = this.priceDifferenceRaw,
        priceRaw = this.priceRaw,
        product = Product(this.product.currencyCode),
        rating = this.rating?.let { BigDecimal(it.toString()) },
        ratingClass = this.ratingClass,
        region = this.partner.location.regionName ?: "",
        reservable = this.isReservable,
        reviewsCount = this.reviewsCount.orZero,
        sku = this.sku ?: "",
        supplier = this.supplier ?: "",
        thematicPim = this.thematicPim.orZero,
        thematicPimId = this.thematicPimId.orZero,
        tripAdvisorRating = this.partner.tripAdvisorRating,
        tripAdvisorReviewCount = this.partner.tripAdvisorReviewCount,
        tripAdvisorUrl = this.partner.tripAdvisorUrl,
        universe = Universe2(this.universe?.code ?: "", this.universe?.name),
        isPlus = this.isPlusActivity,
        isExperience = this.isExperience
    )
}

/**
 * Builds a list offer, mapping each certification string to the enum and resolving the Tripadvisor
 * rating icon only when an images config is supplied.
 */
fun FridayListActivity.toHotelOffer(
    tripadvisorImages: TripadvisorImagesCmsConfig?
): Activity2.ListActivity {
    val currencyCode = product.currency ?: ""
    // A null price becomes a zero amount in the item's currency.
    val hotelPrice = Price2(BigDecimal.valueOf(price?.toLong() ?: 0), currencyCode)
    return Activity2.ListActivity(
        id = id,
        name = name,
        bookingFlow = bookingFlow,
        images = imageGallery,
        duration = duration,
        partner = Partner2(
            null,
            partnerName,
            Location2(
                city, address, region, null,
                Coordinates2.fromBigDecimals(gpsLatitude, gpsLongitude),
            ),
            null,
            certifications.map { toCertificationType(it) },
            null,
            tripAdvisorRating = tripAdvisorRating,
            tripAdvisorIconUrl = tripadvisorImages?.getRatingImage(tripAdvisorRating?.toFloat()),
            tripAdvisorReviewCount = tripAdvisorReviewCount,
            tripAdvisorUrl = tripAdvisorUrl
        ),
        experienceId = experienceId,
        experiences = experiences.map { it.toPhoto() },
        extraNightPrice = extraNightPriceOfHotel(),
        image = img,
        isInstantBooking = instantBooking,
        isBedBank = isBedbank.isPositive(),
        isReservable = reservable,
        peopleNumber = nbPersonnes,
        priceDifference = priceDifference,
        priceDifferenceRaw = priceDifferenceRaw,
        priceRaw = priceRaw,
        priceRawObject = this.parseTotalPrice(),
        rating = rating?.toFloat(),
        ratingClass = ratingClass,
        reviewsCount = reviewsCount,
        sku = sku,
        supplier = supplier,
        thematicPim = thematicPim,
        thematicPimId = thematicPimId,
        universe = universe.toGeoPoint(),
        price = hotelPrice,
        totalPrice = Price2(
            try {
                // Total equals priceDifferenceRaw (null treated as zero) plus the extra-night
                // amount; for example, 30 plus 12.5 gives 42.5. With no extra-night price the
                // total is just the difference, and any exception gives zero.
                extraNightPriceOfHotel()?.let {
                    (priceDifferenceRaw ?: BigDecimal.ZERO).add(it.amount)
                } ?: (priceDifferenceRaw ?: BigDecimal.ZERO)
            } catch (e: Exception) {
                BigDecimal.ZERO
            },
            product.currency ?: ""
        ),
        isPlusActivity = isPlus,
        isExperience = isExperience
    )
}

/**
 * Map counterpart of toHotelOffer: the address is left empty and certifications are passed as
 * null.
 */
fun FridayMapActivity.toRoomOffer(
    tripadvisorImages: TripadvisorImagesCmsConfig?
): Activity2.MapActivity {
    val currencyCode = product.currency ?: ""
    val roomPrice = try {
        Price2(BigDecimal(price.toDouble().toString()), currencyCode)
    } catch (e: Exception) {
        Price2(BigDecimal.ZERO, currencyCode)
    }
    return Activity2.MapActivity(
        id = id,
        name = name,
        bookingFlow = bookingFlow,
        image = img,
        images = imageGallery,
        duration = duration,
        partner = Partner2(
            partnerId,
            partnerName,
            Location2(
                city, "", region, null,
                Coordinates2.fromBigDecimals(gpsLatitude, gpsLongitude),
            ),
            null,
            null,
            tripAdvisorRating = tripAdvisorRating,
            tripAdvisorIconUrl = tripadvisorImages?.getRatingImage(
                tripAdvisorRating?.toFloat()
            ),
            tripAdvisorReviewCount = tripAdvisorReviewCount,
            tripAdvisorUrl = tripAdvisorUrl
        ),
        experienceId = experienceId,
        experienceIds = experienceIds,
        experiences = experiences.map { it.toPhoto() },
        extraNightPrice = extraNightPriceOfRoom(),
        isInstantBooking = instantBooking,
        isBedBank = isBedbank.isPositive(),
        isReservable = reservable,
        peopleNumber = nbPersonnes,
        priceDifference = priceDifference,
        priceDifferenceRaw = priceDifferenceRaw,
        product = ActivityProduct(product.currency),
        rating = rating?.toFloat(),
        ratingClass = ratingClass,
        reviewsCount = reviewsCount,
        sku = sku,
        supplier = supplier,
        thematicPim = thematicPim,
        thematicPimId = thematicPimId,
        universe = universe.toGeoPoint(),
        price = roomPrice,
        priceRaw = priceRaw,
        totalPrice = try {
            // Unlike list items, priceDifferenceRaw is used without a null default here; the
            // extra-night amount is added when present, for example 20 plus 12.5 gives 32.5.
            Price2(
                priceDifferenceRaw.let { diff ->
                    extraNightPriceOfRoom()?.let {
                        diff.add(it.amount)
                    } ?: diff
                },
                product.currency ?: ""
            )
        } catch (e: Exception) {
            // Any exception while building the total falls back to zero in the item's currency.
            Price2(BigDecimal.ZERO, product.currency ?: "")
        },
        isPlusActivity = isPlus,
        isExperience = isExperience
    )
}

/**
 * A null id becomes an empty string and null components become an empty list.
 */
fun FridayExperience.toPhoto(): ActivityExperience {
    return ActivityExperience(
        this.id ?: "",
        this.components ?: emptyList()
    )
}

/**
 * Returns the certification's raw value unchanged, with no mapping to the enum.
 */
fun FridayCertification.extractString(): String {
    return this.value
}

/**
 * A null item list gives an empty list, and every item is converted with the same images config.
 */
fun FridayListResponse.toHotelOffers(
    tripadvisorImages: TripadvisorImagesCmsConfig?
): List<Activity2.ListActivity> {
    return items?.map {
        it.toHotelOffer(tripadvisorImages)
    } ?: listOf()
}

/**
 * A null item list gives an empty list, and each map item is converted with the shared images
 * config.
 */
fun FridayMapResponse.toRoomOffers(
    tripadvisorImages: TripadvisorImagesCmsConfig?
): List<Activity2.MapActivity> {
    return items?.map {
        it.toRoomOffer(tripadvisorImages)
    } ?: listOf()
}

/**
 * A null universe or null fields produce empty strings, so the result is never null.
 */
fun Universe2?.toGeoPoint(): app.place.Universe {
    return app.place.Universe(this?.code ?: "", this?.name ?: "")
}

/**
 * A filter is built only when filter, label and a non-empty option map are all non-null; otherwise
 * null is returned.
 */
fun FridayFacet.toFilter(): BookingActivityFilterEntity? {
    return letIfAllNotNull3(
        filter,
        label,
        options?.toOptionsMap()
    ) { filter, label, options ->
        BookingActivityFilterEntity(filter, label, options)
    }
}

/**
 * An option is kept only when count, label and value are all non-null.
 */
fun FridayFacetOptions.toOption(): BookingActivityFilterOptionEntity? {
    return letIfAllNotNull3(
        count,
        label,
        value
    ) { count, label, value ->
        BookingActivityFilterOptionEntity(count, label, value)
    }
}
