/*
 * Builds the norvino pushnotification link that DeepLinkParser reads, from a notification data
 * map. The destination comes from type or from which ids are present. It is renamed to the
 * parser's names, and non-empty ids become the query.
 */
package app.deeplink

class PushLinkBuilder {

    fun build(data: Map<String, String>): String {
        val _type: String? = data["type"]
        val _boxId: String? = data["boxId"]
        val _activityId: String? = data["activityId"]


        val type = when {
            // A non-empty type outside this list becomes homepage; a missing or empty type falls
            // through to the id checks below.
            _type.isNullOrEmpty().not() -> listOf(
                "homepage",
                "activityDetails",
                "boxDetails",
                "boxUpcoming",
                "bringToFront"
            ).firstOrNull { it == _type } ?: "homepage"

            _activityId == null && _boxId != null -> "voucherDetails"
            _activityId != null && _boxId != null -> "experienceDetails"
            else -> "homepage"
        }

        val mappedType = when (type) {
            "activityDetails" -> "experienceDetails"
            "boxDetails" -> "voucherDetails"
            "boxUpcoming" -> "upcomingVoucher"
            else -> type
        }

        val query = mapOf(
            "voucherCode" to _boxId,
            "experienceId" to _activityId
        ).filter { it.value.isNullOrEmpty().not() }
            .map { "${it.key}=${it.value}" }
            .joinToString(separator = "&")

        return "norvino://pushnotification/${mappedType}${if (query.isNotEmpty()) "?$query" else ""}"
    }

    companion object
}
