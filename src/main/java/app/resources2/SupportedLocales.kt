/*
 * Lists the offered locales and maps their country codes to flag drawables; both Belgian locales
 * share one flag.
 */
package app.resources2

import java.util.Locale

object SupportedLocales {

    val locales = arrayOf(
        Locale("nl", "BE"),
        Locale("fr", "BE"),
        Locale("nl", "NL")
    )

    val flagsByCountry = hashMapOf(
        "BE" to DrawableIds.ic_flag_be,
        "NL" to DrawableIds.ic_flag_nl
    )
}
