// Stand-in for the Friday search API of the app (app/friday/FridayApi): a search is posted with
// its criteria and gets a search id; the list and map pages of that search (included activities of
// the box, plus activities, both) are the seed activities that match the criteria (text, facets,
// distance, instant booking, Tripadvisor rating, free dates), sorted and paged, with their facets.
package com.norvino.stubserver

import java.time.LocalDate

class FridayRoutes(private val state: StubState) {

    fun routes() = listOf(
        Route("POST", "friday/search/activities-progressive", ::postSearch),
        Route("GET", "friday/search/activities-availabilities/{searchId}", { list(it, included = true, plus = false, map = false) }),
        Route("GET", "friday/search/activities-plus/{searchId}", { list(it, included = false, plus = true, map = false) }),
        Route("GET", "friday/search/activities-progressive/{searchId}", { list(it, included = true, plus = true, map = false) }),
        Route("GET", "friday/search/activities-map/{searchId}", { list(it, included = true, plus = false, map = true) }),
        Route("GET", "friday/search/activities-plus-map/{searchId}", { list(it, included = false, plus = true, map = true) }),
        Route("GET", "friday/facets/{productId}", ::facets),
        Route("POST", "friday/search/activities-progressive/{searchId}/clicked-result", { event(it, "clicked-result") }),
        Route("POST", "friday/search/activities-progressive/{searchId}/bi-list-highlighted", { event(it, "bi-list-highlighted") }),
    )

    private fun postSearch(call: Call): Reply {
        val criteria = call.body()
        val productId = criteria.str("pim_id")
            ?: criteria.str("voucherNumber")?.let { state.voucher(it).str("productId") }
        productId?.let { state.product(it) }
        val searchId = java.util.UUID.randomUUID().toString()
        state.searches[searchId] = criteria + ("productId" to productId)
        return Reply.ok(obj("searchId" to searchId))
    }

    private fun search(call: Call) = state.searches[call.param("searchId")]
        ?: throw ApiError(404, "search_not_found", "Search ${call.param("searchId")} is unknown or expired")

    private fun partner(activity: Map<String, Any?>) = activity.sub("partner") ?: emptyMap()

    private fun distanceKm(activity: Map<String, Any?>, lat: Double, lon: Double): Double {
        val p = partner(activity)
        return greatCircleKm(lat, lon, p.num("latitude") ?: 0.0, p.num("longitude") ?: 0.0)
    }

    private fun facetValues(activity: Map<String, Any?>, facet: String): List<String> = when (facet) {
        "universe" -> listOfNotNull(activity.sub("universe")?.str("code"))
        "region" -> listOfNotNull(partner(activity).str("regionName"))
        "city" -> listOfNotNull(partner(activity).str("city"))
        "certifications" -> partner(activity).strs("certifications")
        "instant_booking" -> listOf((activity.bool("instantBooking") ?: false).toString())
        else -> activity.strs(facet)
    }

    private fun geoPoint(criteria: Map<String, Any?>): Pair<Double, Double>? =
        criteria.str("geo.point")?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }?.let { it[0] to it[1] }

    private fun freeOn(activity: Map<String, Any?>, from: LocalDate, to: LocalDate): Boolean {
        val experienceId = activity.subs("experiences").firstOrNull()?.str("id") ?: return false
        return generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.take(366)
            .any { state.dayStatus(activity, experienceId, it) == "available" }
    }

    private fun matches(activity: Map<String, Any?>, criteria: Map<String, Any?>): Boolean {
        val text = criteria.str("text")?.trim()
        val p = partner(activity)
        if (!text.isNullOrEmpty() && listOf(activity.str("name"), p.str("name"), p.str("city"), p.str("regionName"))
                .none { it?.contains(text, ignoreCase = true) == true }) return false
        criteria.sub("facets")?.forEach { (facet, values) ->
            val wanted = (values as? List<*>)?.map { it.toString() }.orEmpty()
            if (wanted.isNotEmpty() && facetValues(activity, facet).none { it in wanted }) return false
        }
        if (criteria.bool("instant_bookable") == true && activity.bool("instantBooking") != true) return false
        geoPoint(criteria)?.let { (lat, lon) ->
            if (distanceKm(activity, lat, lon) > (criteria.num("geo.radius") ?: 50.0)) return false
        }
        val minRating = (criteria["trip_advisor_rating"] as? List<*>)?.mapNotNull { (it as? Number)?.toDouble() }?.minOrNull()
        if (minRating != null && (p.num("tripadvisorRating") ?: 0.0) < minRating) return false
        criteria.str("dateFrom")?.let { from ->
            val start = state.date(from, "dateFrom")
            val end = criteria.str("dateTo")?.let { state.date(it, "dateTo") } ?: start
            if (!freeOn(activity, start, end)) return false
        }
        return true
    }

    private fun priceDifference(activity: Map<String, Any?>, isPlus: Boolean) =
        if (isPlus) activity.sub("exchangePrice")?.num("amount") ?: 0.0 else 0.0

    /** The activities of a search: the box's own ones and/or the plus ones, filtered and sorted. */
    private fun results(criteria: Map<String, Any?>, included: Boolean, plus: Boolean): List<Pair<Map<String, Any?>, Boolean>> {
        val productId = criteria.str("productId")
        val own = productId?.let { state.product(it).strs("activities") }
        val upgradeLimit = criteria.num("upgradePriceDifference")
        val found = state.activities.values.mapNotNull { activity ->
            val isOwn = own == null || activity.str("id") in own
            when {
                isOwn && included && activity.bool("plus") != true -> activity to false
                !isOwn && plus && activity.bool("plus") == true && criteria.bool("disablePlusResults") != true &&
                    (upgradeLimit == null || priceDifference(activity, true) <= upgradeLimit) -> activity to true
                else -> null
            }
        }.filter { matches(it.first, criteria) }
        val point = geoPoint(criteria)
        return when (criteria.str("sortby")) {
            "rating", "rating_desc" -> found.sortedByDescending { state.averageRating(it.first) }
            "reviews" -> found.sortedByDescending { state.reviews(it.first).size }
            "price" -> found.sortedBy { priceDifference(it.first, it.second) }
            "distance" -> if (point != null) found.sortedBy { distanceKm(it.first, point.first, point.second) } else found
            else -> found
        }
    }

    private fun facetsOf(activities: List<Map<String, Any?>>) = listOf("universe", "region", "city").map { facet ->
        val counts = LinkedHashMap<String, Pair<String, Int>>()
        activities.forEach { activity ->
            facetValues(activity, facet).forEach { value ->
                val label = if (facet == "universe") activity.sub("universe")?.str("name") ?: value else value
                counts[value] = label to ((counts[value]?.second ?: 0) + 1)
            }
        }
        obj("filter" to facet, "label" to facet.replaceFirstChar { it.uppercase() },
            "options" to counts.map { (value, labelCount) -> obj("count" to labelCount.second, "label" to labelCount.first, "value" to value) })
    }

    private fun item(activity: Map<String, Any?>, isPlus: Boolean, map: Boolean, productName: String?): Map<String, Any?> {
        val p = partner(activity)
        val experiences = activity.subs("experiences")
        val difference = priceDifference(activity, isPlus)
        val currency = activity.sub("price")?.str("currencyCode") ?: "EUR"
        val rating = state.averageRating(activity)
        val images = activity.strs("images")
        return obj(
            "address" to (p.str("address") ?: ""),
            "booking_flow" to (activity.str("bookingFlow") ?: "standard"),
            "certifications" to p.strs("certifications"),
            "city" to (p.str("city") ?: ""),
            "duration" to activity.long("minimumBookingDuration"),
            "experience_id" to (experiences.firstOrNull()?.str("id") ?: ""),
            "experience_ids" to if (map) experiences.mapNotNull { it.str("id")?.toLongOrNull() } else null,
            "experiences" to experiences.map { obj("components" to it.strs("components"), "id" to it.str("id")) },
            "extra_night_price" to activity.num("extraNightPrice")?.let { Math.round(it * 100) },
            "gps_latitude" to (p.num("latitude") ?: 0.0),
            "gps_longitude" to (p.num("longitude") ?: 0.0),
            "id" to activity.str("id"),
            "image_gallery" to images,
            "img" to (images.firstOrNull() ?: ""),
            "instant_booking" to (activity.bool("instantBooking") ?: false),
            "is_bedbank" to if (activity.bool("bedbank") == true) 1 else 0,
            "name" to activity.str("name"),
            "nb_personnes" to (activity.str("peopleNumber") ?: ""),
            "partner_id" to if (map) (p.str("id") ?: "") else null,
            "partner_name" to (p.str("name") ?: ""),
            "price" to if (map) state.money(difference) else difference.toLong(),
            "price_difference" to state.money(difference),
            "price_difference_raw" to difference,
            "price_raw" to state.money(difference),
            "product" to obj("currency" to currency, "name" to productName),
            "rating" to if (rating > 0) rating else null,
            "rating_class" to if (rating > 0) "rating-${Math.round(rating)}" else null,
            "region" to (p.str("regionName") ?: ""),
            "reservable" to (activity.bool("isReservable") ?: true),
            "reviews_count" to state.reviews(activity).size,
            "sku" to activity.str("id"),
            "supplier" to (activity.str("supplier") ?: p.str("name") ?: ""),
            "thematic_pim" to (activity.long("thematicPim") ?: 0L),
            "thematic_pim_id" to (activity.long("thematicPim") ?: 0L),
            "tripadvisor_rating" to p["tripadvisorRating"],
            "tripadvisor_review_count" to p["tripadvisorReviewCount"],
            "tripadvisor_url" to (p.str("tripadvisorUrl") ?: ""),
            "universe" to (activity.sub("universe") ?: obj("code" to "other")),
            "is_plus" to isPlus,
            "is_experience" to (activity.bool("bedbank") != true),
        )
    }

    private fun list(call: Call, included: Boolean, plus: Boolean, map: Boolean): Reply {
        val criteria = search(call)
        val found = results(criteria, included, plus)
        val pageSize = call.queryInt("pageSize", 20).coerceAtLeast(0)
        val page = call.queryInt("page", 1).coerceAtLeast(1)
        val productName = criteria.str("productId")?.let { state.products[it]?.str("name") }
        val items = found.drop((page - 1) * pageSize).take(pageSize).map { item(it.first, it.second, map, productName) }
        return Reply.ok(obj(
            "facets" to facetsOf(found.map { it.first }),
            "items" to items,
            "nextPage" to if (pageSize > 0 && page * pageSize < found.size) page + 1 else null,
            "prevPage" to if (page > 1) page - 1 else null,
            "total" to found.size,
        ))
    }

    private fun facets(call: Call): Reply {
        val product = state.product(call.param("productId"))
        val universes = call.queryAll("filter.universe[]")
        val activities = state.activitiesOf(product).filter {
            universes.isEmpty() || it.sub("universe")?.str("code") in universes
        }
        return Reply.ok(facetsOf(activities))
    }

    private fun event(call: Call, type: String): Reply {
        search(call)
        state.searchEvents += obj("searchId" to call.param("searchId"), "type" to type, "body" to call.body())
        return Reply.noContent()
    }
}
