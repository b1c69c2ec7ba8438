// Stand-in for the catalogue side of the app's REST server (api/sales/ProductApi, SuggestionsApi):
// shop products listed, filtered, sorted and shown; the experiences and activities of a box, an
// activity's details, reviews, ratings and availability; favourite activities per user and box;
// product and location suggestions. All read from the seed and the bookings in StubState.
package com.norvino.stubserver

class CatalogRoutes(private val state: StubState) {

    fun routes() = listOf(
        Route("GET", "products", ::productList),
        Route("GET", "products/{id}", { call -> Reply.ok(state.productDetails(state.product(call.param("id")))) }),
        Route("GET", "product/{productId}/experiences", ::experiences),
        Route("GET", "product/{productId}/activities", ::activities),
        Route("GET", "product/{productId}/activities/locations", ::activityLocations),
        Route("GET", "product/{productId}/activity/{activityId}", ::activityDetails),
        Route("GET", "product/{productId}/activity/{activityId}/reviews", ::reviews),
        Route("GET", "product/{productId}/activity/{activityId}/ratings", ::ratings),
        Route("GET", "product/{productId}/activity/{activityId}/availabilities", ::activityAvailability),
        Route("GET", "availabilities", ::availability),
        Route("GET", "product/{productId}/favorite-activities", ::favourites),
        Route("GET", "product/{productId}/favorite-activities/details", ::favouriteDetails),
        Route("POST", "product/{productId}/favorite-activities", ::addFavourite),
        Route("DELETE", "product/{productId}/favorite-activities/{activityId}", ::removeFavourite),
        Route("GET", "suggestions/products-and-locations", ::suggestProductsAndLocations),
        Route("GET", "suggestions/locations", ::suggestLocations),
    )

    private fun <T> page(call: Call, items: List<T>, defaultLimit: Int = 20): List<T> =
        items.drop(call.queryInt("offset", 0)).take(call.queryInt("limit", defaultLimit))

    private fun matches(text: String?, query: String?) =
        query.isNullOrBlank() || text?.contains(query.trim(), ignoreCase = true) == true

    // ---- shop products ----

    /** Filter values a product has for a filter name (category, universe, city, region, type, format). */
    private fun filterValues(product: Map<String, Any?>, name: String): List<String> = when (name) {
        "universe" -> listOfNotNull(product.sub("universe")?.str("code"))
        "city" -> state.activitiesOf(product).mapNotNull { it.sub("partner")?.str("city") }
        "format" -> product.strs("formats")
        "personCount" -> listOfNotNull(product.str("personCount"))
        "box_type" -> listOfNotNull(product.str("type"))
        else -> product[name]?.let { if (it is List<*>) it.map { v -> v.toString() } else listOf(it.toString()) }.orEmpty()
    }

    /** filter[coordinates] "lat,long,radiusKm": a partner of one of the product's activities lies within the radius. */
    private fun isNear(product: Map<String, Any?>, value: String): Boolean {
        val (lat, long, radius) = value.split(",").map { it.trim().toDoubleOrNull() ?: return false }.takeIf { it.size == 3 } ?: return false
        return state.activitiesOf(product).mapNotNull { it.sub("partner") }.any { partner ->
            val pLat = partner.num("latitude") ?: return@any false
            val pLong = partner.num("longitude") ?: return@any false
            greatCircleKm(lat, long, pLat, pLong) <= radius
        }
    }

    private fun productList(call: Call): Reply {
        val applied = call.queryNames().filter { it.startsWith("filter[") && it.endsWith("]") }
            .associate { it.removePrefix("filter[").removeSuffix("]") to call.queryAll(it) }
        val category = call.query("category")
        val region = call.query("region")
        val found = state.products.values.filter { product ->
            // The category sent is the text a user typed: the boxes whose category, universe or name hold it.
            (matches(product.str("category"), category) || matches(product.sub("universe")?.str("name"), category) ||
                matches(product.str("name"), category)) &&
                (region.isNullOrEmpty() || product.strs("countries").isEmpty() ||
                    product.subs("countries").any { it.str("code").equals(region, ignoreCase = true) }) &&
                applied.all { (name, values) -> values.isEmpty() || name == "coordinates" || filterValues(product, name).any { it in values } } &&
                (call.query("filter[coordinates]")?.let { isNear(product, it) } ?: true)
        }
        val sorted = when (call.query("sort")) {
            "price.asc", "price_asc", "price" -> found.sortedBy { state.unitPrice(it) }
            "price.desc", "price_desc" -> found.sortedByDescending { state.unitPrice(it) }
            "rating", "rating_desc" -> found.sortedByDescending { state.productRating(it) }
            "name" -> found.sortedBy { it.str("name") }
            else -> found
        }
        val available = listOf("category", "universe", "format").map { name ->
            val counts = found.flatMap { filterValues(it, name) }.groupingBy { it }.eachCount()
            obj("name" to name, "label" to name.replaceFirstChar { it.uppercase() },
                "options" to counts.map { (value, count) -> obj("value" to value, "label" to value, "count" to count) })
        }
        return Reply.ok(obj(
            "paging" to obj("totalCount" to sorted.size),
            "filters" to obj("available" to available, "applied" to applied),
            "data" to page(call, sorted).map { state.productListItem(it) },
        ))
    }

    // ---- a box's experiences and activities ----

    private fun experiences(call: Call): Reply {
        val product = state.product(call.param("productId"))
        val items = state.activitiesOf(product).flatMap { activity ->
            val partner = activity.sub("partner") ?: emptyMap()
            activity.subs("experiences").map { experience ->
                obj(
                    "id" to experience.str("id"),
                    "name" to (experience.str("name") ?: activity.str("name")),
                    "partner" to obj("location" to obj("city" to partner.str("city"), "regionName" to partner.str("regionName"))),
                    "images" to state.images(activity),
                )
            }
        }
        return Reply.ok(obj("paging" to obj("totalCount" to items.size), "data" to page(call, items)))
    }

    /** The activities of a box, searched by text/city and instant booking. */
    private fun searchActivities(call: Call): List<Map<String, Any?>> {
        val product = state.product(call.param("productId"))
        val text = call.query("query") ?: call.query("text")
        val city = call.query("city")
        return state.activitiesOf(product).filter { activity ->
            val partner = activity.sub("partner") ?: emptyMap()
            (matches(activity.str("name"), text) || matches(partner.str("city"), text) || matches(partner.str("regionName"), text)) &&
                (city.isNullOrEmpty() || partner.str("city").equals(city, ignoreCase = true)) &&
                (call.query("instantBooking") != "true" || activity.bool("instantBooking") == true)
        }
    }

    private fun activities(call: Call): Reply {
        val found = searchActivities(call)
        return Reply.ok(obj("paging" to obj("totalCount" to found.size), "data" to page(call, found).map { state.activityListItem(it) }))
    }

    private fun activityLocations(call: Call): Reply {
        val found = searchActivities(call)
        return Reply.ok(obj(
            "paging" to obj("totalCount" to found.size),
            "data" to page(call, found, Int.MAX_VALUE).map {
                val partner = it.sub("partner") ?: emptyMap()
                obj("id" to it.str("id"), "partner" to obj("longitude" to partner["longitude"], "latitude" to partner["latitude"]))
            },
        ))
    }

    private fun activityInProduct(call: Call): Map<String, Any?> {
        val product = state.product(call.param("productId"))
        val activity = state.activity(call.param("activityId"))
        val included = call.param("activityId") in product.strs("activities")
        if (!included && activity.bool("plus") != true) {
            throw ApiError(404, "activity_not_found", "Activity ${call.param("activityId")} is not in product ${call.param("productId")}")
        }
        return activity
    }

    private fun activityDetails(call: Call): Reply = Reply.ok(state.activityDetailsWithBedbank(activityInProduct(call)))

    private fun reviews(call: Call): Reply {
        val activity = activityInProduct(call)
        val all = state.reviews(activity)
        val sorted = when (call.query("sort")) {
            "rating_desc", "best" -> all.sortedByDescending { it.num("rating") }
            "rating_asc", "worst" -> all.sortedBy { it.num("rating") }
            else -> all.sortedByDescending { it.str("date") }
        }
        return Reply.ok(obj(
            "paging" to obj("totalCount" to all.size),
            "data" to page(call, sorted).map {
                obj("rating" to it.num("rating")?.let(state::tenScale), "date" to it.str("date"), "author" to it.str("author"),
                    "comment" to it.str("comment"), "recommended" to it.bool("recommended"))
            },
        ))
    }

    /** The overall rating, then one row per aspect the reviews rate, in stars (the app shows these as served). */
    private fun ratings(call: Call): Reply {
        val activity = activityInProduct(call)
        val reviews = state.reviews(activity)
        val aspects = reviews.flatMap { it.sub("aspects")?.keys.orEmpty() }.distinct().map { aspect ->
            val values = reviews.mapNotNull { it.sub("aspects")?.num(aspect) }
            obj("starSummary" to Math.round(values.average() * 10) / 10.0, "label" to aspect)
        }
        return Reply.ok(obj("data" to listOf(obj("starSummary" to state.averageRating(activity) / 2, "label" to "overall")) + aspects))
    }

    private fun availabilityWindow(call: Call, experienceId: String): Reply {
        val from = call.query("startDate") ?: call.query("dateFrom")
        val to = call.query("endDate") ?: call.query("dateTo")
        val start = from?.let { state.date(it, "startDate") } ?: state.today()
        val end = to?.let { state.date(it, "endDate") } ?: start.plusMonths(3)
        return Reply.ok(state.bookingAvailability(experienceId, start, end))
    }

    private fun activityAvailability(call: Call): Reply {
        val activity = activityInProduct(call)
        val experienceId = call.query("experienceId") ?: activity.subs("experiences").firstOrNull()?.str("id")
            ?: throw ApiError(404, "experience_not_found", "Activity has no experience")
        return availabilityWindow(call, experienceId)
    }

    private fun availability(call: Call): Reply =
        availabilityWindow(call, call.query("experienceId") ?: throw ApiError(400, "bad_request", "experienceId is required"))

    // ---- favourites ----

    private fun favouriteSet(call: Call): LinkedHashSet<String> {
        val account = call.account()
        state.product(call.param("productId"))
        return state.favourites.getOrPut("${account.customerId}/${call.param("productId")}") { LinkedHashSet() }
    }

    private fun favourites(call: Call): Reply =
        Reply.ok(obj("data" to favouriteSet(call).map { obj("id" to it) }))

    private fun favouriteDetails(call: Call): Reply {
        val details = favouriteSet(call).mapNotNull { state.activities[it] }.map { state.activityDetails(it) }
        return Reply.ok(obj("data" to details, "paging" to obj("totalCount" to details.size)))
    }

    private fun addFavourite(call: Call): Reply {
        val set = favouriteSet(call)
        val activityId = call.body().need("activityId")
        state.activity(activityId)
        set += activityId
        return Reply.noContent()
    }

    private fun removeFavourite(call: Call): Reply {
        if (!favouriteSet(call).remove(call.param("activityId"))) {
            throw ApiError(404, "favorite_not_found", "Activity ${call.param("activityId")} is not a favourite")
        }
        return Reply.noContent()
    }

    // ---- suggestions ----

    private fun locationsMatching(query: String?, country: String?) = state.locations.filter {
        (matches(it.str("name"), query) || matches(it.str("qualifiedName"), query)) &&
            (country.isNullOrEmpty() || it.str("country") == null || it.str("country").equals(country, ignoreCase = true))
    }

    private fun suggestProductsAndLocations(call: Call): Reply {
        val query = call.query("query")
        if (query.isNullOrBlank()) throw ApiError(400, "bad_request", "query is required")
        val products = state.products.values.filter { matches(it.str("name"), query) || matches(it.str("category"), query) }
        val locations = locationsMatching(query, call.query("country"))
        return Reply.ok(obj("suggestions" to obj(
            "products" to products.take(5).map { product ->
                obj("id" to product.str("id"), "name" to product.str("name"), "price" to state.buyerPrice(product.sub("price")),
                    "image" to obj("url" to (product.strs("images").firstOrNull() ?: "")),
                    "salePrice" to state.buyerPrice(product.sub("salePrice")), "discount" to product.sub("discount"))
            },
            "locations" to locations.take(5).map {
                obj("label" to it.str("qualifiedName"), "type" to (it.str("type") ?: "city"), "searchCriteria" to "filter",
                    "filters" to mapOf((it.str("type") ?: "city") to listOf(it.str("name"))))
            },
        )))
    }

    private fun suggestLocations(call: Call): Reply {
        val found = locationsMatching(call.query("query"), call.query("country"))
        return Reply.ok(obj(
            "paging" to obj("totalCount" to found.size),
            "data" to found.take(call.queryInt("limit", 10)).map {
                obj("name" to it.str("name"), "qualifiedName" to it.str("qualifiedName"),
                    "location" to obj("lat" to it.num("lat"), "lon" to it.num("lon")),
                    "radius" to (it.num("radius") ?: 10.0), "description" to it.str("description"))
            },
        ))
    }
}
