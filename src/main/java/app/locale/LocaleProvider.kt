package app.locale

import composition.ProvidableLocal
import composition.localOf
import java.util.Locale

/**
 * Provides the current locale set by the application
 */
val locale: ProvidableLocal<Locale> = localOf { error("Selected locale was not provided") }
