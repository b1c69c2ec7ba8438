/*
 * Converts location suggestions to and from stored recent-search entities. Types and criteria are
 * kept as fixed string keys and filter maps as quoted text, so each reader here must stay in step
 * with its writer for a saved search to load back.
 */
package shop.search

import com.norvino.beneficiary.data.shop.persistency.ShopRecentSearchEntity
import oy.Suggestion
import com.norvino.beneficiary.util.Clock

/**
 * A null or blank filters column yields an empty map, which is also what an empty map serializes
 * to.
 */
fun ShopRecentSearchEntity.toDomain(): Suggestion.LocationSuggestion {
    return Suggestion.LocationSuggestion(
        label = label,
        type = toLocationType(type),
        searchCriteria = toSearchCriteriaType(criteria),
        filters = filters?.takeIf { it.isNotBlank() }
            ?.let(::parseFilters)
            .orEmpty()
    )
}

/**
 * The timestamp comes from the clock at the moment of conversion, not from the suggestion.
 */
fun Suggestion.LocationSuggestion.toEntity(
    country: String,
    language: String
): ShopRecentSearchEntity {
    return ShopRecentSearchEntity(
        country = country,
        language = language,
        label = label,
        type = toLocationTypeKey(type),
        criteria = toSearchCriteriaKey(searchCriteria),
        filters = filters.serialize(),
        timestamp = Clock.instance().currentTimeMillis()
    )
}

/**
 * Any key other than the three written by toLocationTypeKey throws IllegalStateException.
 */
private fun toLocationType(strKey: String): Suggestion.LocationSuggestion.LocationType {
    return when (strKey) {
        "city" -> Suggestion.LocationSuggestion.LocationType.CITY
        "region" -> Suggestion.LocationSuggestion.LocationType.REGION
        "sub_region" -> Suggestion.LocationSuggestion.LocationType.SUB_REGION
        else -> error("Not mapper LocationSuggestion.Type")
    }
}

private fun toSearchCriteriaType(strKey: String): Suggestion.LocationSuggestion.SearchCriteria {
    return when (strKey) {
        "text" -> Suggestion.LocationSuggestion.SearchCriteria.TEXT
        "filter" -> Suggestion.LocationSuggestion.SearchCriteria.FILTER
        else -> error("Not mapper LocationSuggestion.SearchCriteriaType")
    }
}

private fun toLocationTypeKey(type: Suggestion.LocationSuggestion.LocationType): String {
    return when (type) {
        Suggestion.LocationSuggestion.LocationType.CITY -> "city"
        Suggestion.LocationSuggestion.LocationType.REGION -> "region"
        Suggestion.LocationSuggestion.LocationType.SUB_REGION -> "sub_region"
    }
}

private fun toSearchCriteriaKey(searchCriteria: Suggestion.LocationSuggestion.SearchCriteria): String {
    return when (searchCriteria) {
        Suggestion.LocationSuggestion.SearchCriteria.TEXT -> "text"
        Suggestion.LocationSuggestion.SearchCriteria.FILTER -> "filter"
    }
}

/**
 * Writes {color=[red, white]} as "color":["red","white"]; entries are joined by commas, and an
 * empty map gives an empty string.
 */
private fun Map<String, List<String>>.serialize(): String {
    return entries.joinToString(",") { (key, values) ->
        val items = values.joinToString(prefix = "[", postfix = "]", separator = ",") { "\"" + it + "\"" }
        "\"" + key + "\":" + items + ""
    }
}

/**
 * Reverses serialize: it drops the last ], splits entries on "],", splits values on "," and strips
 * quotes, turning "color":["red","white"] back into color to [red, white].
 */
private fun parseFilters(filterStr: String): Map<String, List<String>> {
    return filterStr
        .substringBeforeLast("]")
        .split("],")
        .map { part ->
            val mapLine = part.split("\":[")
            // A part without the ":[ separator has no second element, so mapLine[1] throws.
            mapLine[0]
                .removePrefix("\"") to mapLine[1].split("\",\"").map {
                it.replace("\"", "")
            }
        }
        .toMap()
}
