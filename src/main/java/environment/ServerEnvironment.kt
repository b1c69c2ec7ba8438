/*
 * Lists the content environments and maps them to and from the list positions and stored strings
 * of the dev settings, falling back to production.
 */
package environment

/**
 * The Torlero content environments: [value] is the content version asked for (draft content while
 * previewing, published content otherwise), shown as such in the dev settings.
 */
enum class ServerEnvironment(val value: String) {
    /**
     * Entry order is the dev settings list order, so 0 is PREVIEW and 1 is PRODUCTION. Reordering
     * the entries changes which environment a stored index maps to.
     */
    PREVIEW("draft"),
    PRODUCTION("published");

    companion object {
        /** Position of [environment] in the dev settings list. */
        fun indexOf(environment: ServerEnvironment): Int = entries.indexOf(environment)

        /** The environment at [index] of the dev settings list, production when out of range. */
        fun fromIndex(index: Int): ServerEnvironment = entries.getOrElse(index) { PRODUCTION }

        /** The environment of a stored [value], production when none matches. */
        fun fromValue(value: String?): ServerEnvironment = entries.firstOrNull { it.value == value } ?: PRODUCTION
    }
}
