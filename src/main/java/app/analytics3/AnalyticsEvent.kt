package app.analytics3

import app.place.Price2
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.LocalDate

/**
 * Unset fields default to "N/A", which filterNAValues later strips from the sent data.
 */
abstract class AnalyticsEvent(
    val screen: String = "N/A",
    val category: String = "N/A",
    val trigger: String = "N/A",
    val action: String = "N/A",
    val label: String = "N/A",
    private val extra: Map<String, String> = emptyMap(),
    private val filterForKeys: List<String> = emptyList(),
    private val filterNAValues: Boolean = false
) : ActivityDetailsAction {

    /**
     * Keeps all the information of the event.
     * This data may still be filtered depending on the [filterForKeys] property.
     */
    private val additionalData: MutableMap<String, String> = extra.toMutableMap()

    /**
     * Gets the filtered version of the [additionalData] depending on the [filterForKeys] and [filterNAValues] properties.
     */
    val filteredData: Map<String, String>
        get() {
            // With no key filter and no N/A filtering, the live mutable map is returned rather
            // than a copy.
            if (filterForKeys.isEmpty() && !filterNAValues) {
                return additionalData
            }
            
            val keysToSearch = computeFilterKeys()

            val filtered = mutableMapOf<String, String>()
            additionalData.entries.forEach {
                // When filterNAValues is true, filterForKeys is ignored entirely; only values
                // equal to "N/A" are dropped.
                if (filterNAValues) {
                    if (it.value != "N/A") {
                        filtered[it.key] = it.value
                    }
                } else {
                    // Keep if keysToSearch is empty (i.e. no filter), or if contains key.
                    if (keysToSearch.isEmpty() || keysToSearch.contains(it.key)) {
                        filtered[it.key] = it.value
                    }
                }
            }
            return filtered
        }

    /**
     * Computes the list of keys that should be allowed to be sent.
     * If [filterForKeys] is empty, returns an empty list (implying no filtering if filterNAValues is false).
     * Otherwise, returns [filterForKeys] plus all [extra] keys.
     */
    private fun computeFilterKeys(): List<String> {
        // An empty list here means no key filtering, not "allow nothing".
        if (this.filterForKeys.isEmpty()) {
             return emptyList()
        }
         // If simple filterForKeys is provided, we use it + extra keys
        return filterForKeys + extra.keys
    }

    /**
     * Later maps overwrite earlier values for duplicate keys, so injected global data replaces
     * event data with the same key.
     */
    fun addData(data: Map<String, String>) {
        additionalData.putAll(data)
    }

    /**
     * Value types and formatters for analytics events
     */
    companion object ValueFormatter {

        /**
         * Screen event types
         */
        enum class ScreenEventType(val value: String) {
            /**
             * Shares its text with ScreenEventKind.SCREEN_SHOWN, so both produce the same
             * analytics value.
             */
            SCREEN_SHOWN("Screen Shown"),
        }

        /**
         * Screen event kinds
         */
        enum class ScreenEventKind(val value: String) {
            SCREEN_SHOWN("Screen Shown")
        }

        /**
         * Event order types
         */
        enum class OrderType(val value: String) {
            STANDARD("Standard Order"),
            BOOKING_FREE("Booking Free"),
            EXCHANGE("Exchange")
        }

        /**
         * Formats a boolean into the analytics string representation when not null, or otherwise "N/A".
         *
         * @return the formatted boolean.
         */
        fun Boolean?.formatBoolean(): String = this?.toString() ?: "N/A"

        /**
         * Formats a string into the analytics string representation when not null, or otherwise "N/A".
         *
         * @return the formatted string.
         */
        fun String?.orNa(): String = this ?: "N/A"

        /**
         * Formats an order type into the analytics string representation or otherwise "N/A".
         *
         * @return the formatted order type.
         */
        fun OrderType?.formatOrderType(): String = this?.value ?: "N/A"

        /**
         * Formats a price into the analytics string representation or otherwise "N/A".
         *
         * @return the formatted price.
         */
        fun Price2?.formatDecimal(): String = this?.amount?.toString() ?: "N/A"

        /**
         * Formats a date into the analytics string representation or otherwise "N/A".
         *
         * @return the formatted date.
         */
        fun LocalDate?.formatDateTime(): String = this?.format(DateTimeFormatter.ISO_LOCAL_DATE) ?: "N/A"
    }
}
