// Stand-in for the data behind the app's own REST servers: the catalogue read from seed.json
// (boxes, activities, vouchers, promo codes, locations, CMS stories, accounts, seeded bookings) and everything the
// calls change (sign-in tokens, registered vouchers, bookings, favourites, carts, orders, push
// subscriptions, searches), kept in memory. Used by StubServer and its route classes.
package com.norvino.stubserver

import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

class Account(
    val customerId: String,
    val email: String,
    var password: String,
    val brand: String?,
    val country: String?,
    val language: String?,
    val newsletter: Boolean,
)

class Booking(
    val confirmationCode: String,
    val voucherId: String,
    val customerId: String?,
    val activityId: String,
    val experienceId: String,
    val partnerId: String,
    val dateFrom: LocalDate,
    val dateTo: LocalDate,
    var status: String,
    val createdAt: OffsetDateTime,
    val customer: Map<String, Any?>?,
    val additionalRequirement: String?,
    val price: Map<String, Any?>?,
)

class Cart(val id: String, val brand: String?, val country: String?, val language: String?) {
    /** Cart line id -> product id and format. */
    val items = LinkedHashMap<String, Pair<String, String>>()
    var promoCode: String? = null
    var shipping: Map<String, Any?>? = null
    var orderId: String? = null
}

class StubState(seedJson: String) {
    var baseUrl: String = "http://127.0.0.1/v1/"

    val products = LinkedHashMap<String, Map<String, Any?>>()
    val activities = LinkedHashMap<String, Map<String, Any?>>()
    val vouchers = LinkedHashMap<String, Map<String, Any?>>()
    val promoCodes = LinkedHashMap<String, Map<String, Any?>>()
    val locations = ArrayList<Map<String, Any?>>()
    val shippingMethods = ArrayList<Map<String, Any?>>()
    val cmsStories = LinkedHashMap<String, Any?>()

    val accounts = LinkedHashMap<String, Account>()
    val tokens = HashMap<String, String>()
    val nonces = LinkedHashSet<String>()
    val voucherOwners = HashMap<String, String>()
    val bookings = LinkedHashMap<String, Booking>()
    val favourites = HashMap<String, LinkedHashSet<String>>()
    val carts = LinkedHashMap<String, Cart>()
    val orders = LinkedHashMap<String, Map<String, Any?>>()
    val pushSubscriptions = LinkedHashMap<String, Map<String, Any?>>()
    val searches = LinkedHashMap<String, Map<String, Any?>>()
    val searchEvents = ArrayList<Map<String, Any?>>()
    private var nextId = 1

    init {
        @Suppress("UNCHECKED_CAST")
        val seed = Json.parse(seedJson) as Map<String, Any?>
        seed.subs("products").forEach { products[it.need("id")] = it }
        seed.subs("activities").forEach { activities[it.need("id")] = it }
        seed.subs("vouchers").forEach { vouchers[it.need("id")] = it }
        seed.subs("promoCodes").forEach { promoCodes[it.need("code").uppercase()] = it }
        locations += seed.subs("locations")
        shippingMethods += seed.subs("shippingMethods")
        seed.sub("cmsStories")?.let { cmsStories.putAll(it) }
        seed.subs("accounts").forEach {
            val account = Account(it.need("customerId"), it.need("email"), it.need("password"), it.str("brand"),
                it.str("country"), it.str("language"), it.bool("newsletter") ?: false)
            accounts[account.customerId] = account
            it.strs("vouchers").forEach { voucherId -> voucherOwners[voucherId] = account.customerId }
        }
        seed.subs("bookings").forEach {
            val booking = Booking(it.need("confirmationCode"), it.need("voucherId"), it.str("customerId"), it.need("activityId"),
                it.need("experienceId"), it.need("partnerId"), date(it.str("dateFrom"), "dateFrom"), date(it.str("dateTo"), "dateTo"),
                it.str("status") ?: "confirmed", now(), null, null, null)
            bookings[booking.confirmationCode] = booking
        }
    }

    /** A new id of [prefix], skipping those [taken] already holds (the seed's, earlier ones). */
    fun newId(prefix: String, taken: Map<String, *> = emptyMap<String, Any>()): String =
        generateSequence { "$prefix${100000 + nextId++}" }.first { it !in taken }

    fun newToken(account: Account): String =
        UUID.randomUUID().toString().also { tokens[it] = account.customerId }

    fun accountByEmail(email: String): Account? = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    fun product(id: String) = products[id] ?: throw ApiError(404, "product_not_found", "No product $id")
    fun activity(id: String) = activities[id] ?: throw ApiError(404, "activity_not_found", "No activity $id")
    fun voucher(id: String) = vouchers[id] ?: throw ApiError(404, "voucher_not_found", "No voucher $id")

    /** The products that include an activity, in seed order. */
    fun productsOf(activityId: String) = products.values.filter { activityId in it.strs("activities") }

    fun activitiesOf(product: Map<String, Any?>) = product.strs("activities").mapNotNull { activities[it] }

    fun activityOfExperience(experienceId: String) =
        activities.values.firstOrNull { a -> a.subs("experiences").any { it.str("id") == experienceId } }
            ?: throw ApiError(404, "experience_not_found", "No experience $experienceId")

    // ---- time and money ----

    fun today(): LocalDate = LocalDate.now(ZoneOffset.UTC)
    fun now(): OffsetDateTime = OffsetDateTime.now(ZoneOffset.UTC).withNano(0)
    fun dateTime(date: LocalDate): String = date.atStartOfDay().atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    fun dateTime(value: OffsetDateTime): String = value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    fun date(text: String?, name: String): LocalDate = try {
        LocalDate.parse(text?.take(10) ?: throw ApiError(400, "bad_request", "$name is required"))
    } catch (e: java.time.format.DateTimeParseException) {
        throw ApiError(400, "bad_request", "$name is not a date: $text")
    }

    fun money(amount: Double): String = String.format(Locale.ROOT, "%.2f", amount)

    /** A BuyerPrice {amount: text, currencyCode} of a seed price. */
    fun buyerPrice(price: Map<String, Any?>?) =
        price?.let { obj("amount" to money(it.num("amount") ?: 0.0), "currencyCode" to (it.str("currencyCode") ?: "EUR")) }

    /** A Price {amount: number, currencyCode} of a seed price. */
    fun price(price: Map<String, Any?>?) =
        price?.let { obj("amount" to (it.num("amount") ?: 0.0), "currencyCode" to (it.str("currencyCode") ?: "EUR")) }

    fun unitPrice(product: Map<String, Any?>): Double =
        (product.sub("salePrice") ?: product.sub("price"))?.num("amount") ?: 0.0

    fun images(item: Map<String, Any?>) = item.strs("images").map { obj("url" to it) }

    // ---- reviews and availability, worked out from the seed and the bookings ----

    fun reviews(activity: Map<String, Any?>) = activity.subs("reviews")

    /** The seed's reviews rate 1-5 stars; the app reads ratings on a 0-10 scale (it halves them into stars). */
    fun tenScale(stars: Double): Double = stars * 2

    fun averageRating(activity: Map<String, Any?>): Double {
        val ratings = reviews(activity).mapNotNull { it.num("rating") }
        return if (ratings.isEmpty()) 0.0 else Math.round(tenScale(ratings.average()) * 10) / 10.0
    }

    fun productRating(product: Map<String, Any?>): Double {
        val ratings = activitiesOf(product).flatMap { reviews(it) }.mapNotNull { it.num("rating") }
        return if (ratings.isEmpty()) 0.0 else Math.round(tenScale(ratings.average()) * 10) / 10.0
    }

    fun productReviewCount(product: Map<String, Any?>) = activitiesOf(product).sumOf { reviews(it).size }

    /** Places booked (not cancelled) for an experience on a date. */
    fun bookedOn(experienceId: String, date: LocalDate) = bookings.values.count {
        it.experienceId == experienceId && it.status != "cancelled" && !date.isBefore(it.dateFrom) &&
            (date.isBefore(it.dateTo) || date == it.dateFrom)
    }

    /** Status of a day: closed weekday, seed closed date, full or past -> "unavailable". */
    fun dayStatus(activity: Map<String, Any?>, experienceId: String, date: LocalDate): String {
        val closedDays = activity.strs("closedWeekdays").map { DayOfWeek.valueOf(it.uppercase()) }
        val capacity = activity.long("capacityPerDay") ?: 1L
        return when {
            date.isBefore(today()) -> "unavailable"
            date.dayOfWeek in closedDays -> "unavailable"
            date.toString() in activity.strs("closedDates") -> "unavailable"
            bookedOn(experienceId, date) >= capacity -> "full"
            else -> "available"
        }
    }

    fun isBookable(activity: Map<String, Any?>, experienceId: String, from: LocalDate, nights: Int): Boolean =
        (0 until maxOf(1, nights)).all { dayStatus(activity, experienceId, from.plusDays(it.toLong())) == "available" }

    /** BookingAvailability of an experience between two dates (at most one year of days). */
    fun bookingAvailability(experienceId: String, from: LocalDate, to: LocalDate): Map<String, Any?> {
        val activity = activityOfExperience(experienceId)
        val last = if (to.isAfter(from.plusDays(366))) from.plusDays(366) else to
        val days = generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(last) }.map { day ->
            val status = dayStatus(activity, experienceId, day)
            obj(
                "date" to day.toString(),
                "status" to status,
                "price" to price(activity.sub("price") ?: obj("amount" to 0L, "currencyCode" to "EUR")),
                "selectableStatus" to if (status == "available") "selectable" else "not_selectable",
            )
        }.toList()
        return obj(
            "experience" to obj("id" to experienceId),
            "availabilities" to days,
            "instantBooking" to (activity.bool("instantBooking") ?: false),
            "minimumBookingDuration" to (activity.long("minimumBookingDuration") ?: 1L),
        )
    }

    // ---- JSON shapes of the app's models ----

    fun certifications(partner: Map<String, Any?>) = partner.strs("certifications").map { obj("value" to it) }

    fun contacts(partner: Map<String, Any?>) = listOf(
        obj(
            "phoneNumber" to partner.str("phone"),
            "emailAddress" to partner.str("email"),
            "website" to partner.str("website"),
            "preferredContactMethod" to if (partner.str("phone") != null) "phoneNumber" else "noPreference",
        )
    )

    fun experiences(activity: Map<String, Any?>) = activity.subs("experiences").map {
        obj("id" to it.str("id"), "components" to it.strs("components").map { name -> obj("name" to name) })
    }

    /** ProductDetailsByVoucher (and, with [withType], VoucherDetailsProduct). */
    fun voucherProduct(product: Map<String, Any?>, withType: Boolean = false) = obj(
        "id" to product.str("id"),
        "name" to product.str("name"),
        "description" to product.str("description"),
        "isReservable" to (product.bool("isReservable") ?: true),
        "isMixed" to (product.bool("isMixed") ?: false),
        "isExchangeOnly" to (product.bool("isExchangeOnly") ?: false),
        "customType" to product.str("customType"),
        "partnerId" to product.str("partnerId"),
        "minimumBookingDuration" to (product.long("minimumBookingDuration") ?: 1L),
        "personCount" to product.str("personCount"),
        "images" to images(product),
        "universe" to product.sub("universe"),
        "countries" to product["countries"],
        "activityCount" to product.strs("activities").size,
        "type" to if (withType) product.str("type") else null,
    )

    /** ProductDetails of the shop. */
    fun productDetails(product: Map<String, Any?>): Map<String, Any?> {
        val formats = product.strs("formats")
        return obj(
            "id" to product.str("id"),
            "name" to product.str("name"),
            "isFormatEvoucherBuyer" to ("ebox" in formats),
            "isFormatPhysical" to ("physical" in formats),
            "isFormatPof" to ("pof" in formats),
            "isInStock" to ((product.long("stock") ?: 1L) > 0),
            "price" to buyerPrice(product.sub("price")),
            "voucherValidity" to (product.sub("voucherValidity") ?: obj("type" to "unlimited")),
            "type" to (product.str("type") ?: "mev"),
            "description" to product.str("description"),
            "rating" to productRating(product),
            "reviewsNumber" to productReviewCount(product),
            "personCount" to product.str("personCount"),
            "activityCount" to product.strs("activities").size,
            "locationName" to product.str("locationName"),
            "salePrice" to buyerPrice(product.sub("salePrice")),
            "discount" to product.sub("discount"),
            "components" to product.strs("components").map { obj("name" to it) },
            "about" to product["about"],
            "images" to images(product),
        )
    }

    fun productListItem(product: Map<String, Any?>) = obj(
        "id" to product.str("id"),
        "name" to product.str("name"),
        "rating" to productRating(product),
        "reviewsNumber" to productReviewCount(product),
        "price" to buyerPrice(product.sub("price")),
        "salePrice" to buyerPrice(product.sub("salePrice")),
        "discount" to product.sub("discount"),
        "images" to images(product),
    )

    /** ActivityDetails (favourite activities, with PartnerDetails). */
    fun activityDetails(activity: Map<String, Any?>): Map<String, Any?> {
        val partner = activity.sub("partner") ?: emptyMap()
        return obj(
            "id" to activity.str("id"),
            "name" to activity.str("name"),
            "averageRating" to averageRating(activity),
            "reviewsNumber" to reviews(activity).size,
            "isReservable" to (activity.bool("isReservable") ?: true),
            "experiences" to experiences(activity),
            "partner" to obj(
                "city" to partner.str("city"), "name" to partner.str("name"), "address" to partner.str("address"),
                "postalCode" to partner.str("postalCode"), "id" to partner.str("id"), "regionName" to partner.str("regionName"),
                "certifications" to certifications(partner), "supplementalCharges" to partner.str("supplementalCharges"),
                "longitude" to partner["longitude"], "latitude" to partner["latitude"], "contacts" to contacts(partner),
                "tripadvisorRating" to partner["tripadvisorRating"], "tripadvisorReviewCount" to partner["tripadvisorReviewCount"],
                "tripadvisorUrl" to partner.str("tripadvisorUrl"),
            ),
            "description" to (activity.str("description") ?: ""),
            "beneficiaryBookingFlow" to (activity.str("bookingFlow") ?: "standard"),
            "peopleNumber" to activity.str("peopleNumber"),
            "images" to images(activity),
            "hasMelveTo" to false,
            "experienceAvailabilityRestrictions" to activity.strs("restrictions").map { obj("value" to it) },
        )
    }

    /** ActivityDetailsWithBedbankInfo (the activity page). */
    fun activityDetailsWithBedbank(activity: Map<String, Any?>): Map<String, Any?> {
        val partner = activity.sub("partner") ?: emptyMap()
        val policyDays = activity.long("cancellationPolicyDays")
        return obj(
            "id" to activity.str("id"),
            "name" to activity.str("name"),
            "averageRating" to averageRating(activity),
            "isReservable" to (activity.bool("isReservable") ?: true),
            "description" to (activity.str("description") ?: ""),
            "beneficiaryBookingFlow" to (activity.str("bookingFlow") ?: "standard"),
            "experiences" to activity.subs("experiences").map {
                obj(
                    "id" to it.str("id"),
                    "components" to it.strs("components").map { name -> obj("name" to name) },
                    "isCancellable" to (policyDays != null),
                    "cancellationPolicyDays" to policyDays,
                )
            },
            "partner" to obj(
                "name" to partner.str("name"),
                "location" to obj(
                    "city" to partner.str("city"), "address" to partner.str("address"),
                    "regionName" to partner.str("regionName"), "postalCode" to partner.str("postalCode"),
                    "longitude" to partner["longitude"], "latitude" to partner["latitude"],
                ),
                "id" to partner.str("id"), "supplementalCharges" to partner.str("supplementalCharges"),
                "certifications" to certifications(partner), "contacts" to contacts(partner),
                "tripadvisorRating" to partner["tripadvisorRating"], "tripadvisorReviewCount" to partner["tripadvisorReviewCount"],
                "tripadvisorUrl" to partner.str("tripadvisorUrl"),
            ),
            "peopleNumber" to activity.str("peopleNumber"),
            "reviewsNumber" to reviews(activity).size,
            "hasMelveTo" to false,
            "experienceAvailabilityRestrictions" to activity.strs("restrictions").map { obj("value" to it) },
            "minimumBookingDuration" to (activity.long("minimumBookingDuration") ?: 1L),
            "bedbankData" to if (activity.bool("bedbank") == true) obj(
                "sessionId" to "session-${activity.str("id")}", "optionId" to "option-${activity.str("id")}",
                "optionHash" to Integer.toHexString(activity.hashCode()),
            ) else null,
            "price" to price(activity.sub("price")),
            "images" to images(activity),
        )
    }

    /** ActivityListItem of a product's activity list. */
    fun activityListItem(activity: Map<String, Any?>): Map<String, Any?> {
        val partner = activity.sub("partner") ?: emptyMap()
        return obj(
            "id" to activity.str("id"),
            "name" to activity.str("name"),
            "isInstantBooking" to (activity.bool("instantBooking") ?: false),
            "isBedbank" to (activity.bool("bedbank") ?: false),
            "experiences" to activity.subs("experiences").map { obj("id" to it.str("id")) },
            "partner" to obj(
                "location" to obj("city" to partner.str("city"), "regionName" to partner.str("regionName")),
                "certifications" to certifications(partner),
                "tripadvisorRating" to partner["tripadvisorRating"], "tripadvisorReviewCount" to partner["tripadvisorReviewCount"],
                "tripadvisorUrl" to partner.str("tripadvisorUrl"),
            ),
            "peopleNumber" to activity.str("peopleNumber"),
            "averageRating" to averageRating(activity),
            "reviewsNumber" to reviews(activity).size,
            "images" to images(activity),
        )
    }

    companion object {
        /** The seed text: the file named by the system property, the class path, or stubs/ in the tree. */
        fun loadSeedText(): String {
            System.getProperty("com.norvino.stubserver.seed")?.let { return File(it).readText() }
            StubState::class.java.classLoader?.getResourceAsStream("com/norvino/stubserver/seed.json")
                ?.use { return it.readBytes().toString(Charsets.UTF_8) }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                val file = File(dir, "stubs/com/norvino/stubserver/seed.json")
                if (file.isFile) return file.readText()
                dir = dir.parentFile
            }
            throw IllegalStateException("seed.json not found: set com.norvino.stubserver.seed to its path")
        }
    }
}
