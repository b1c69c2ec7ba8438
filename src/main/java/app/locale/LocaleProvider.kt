package app.locale

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import java.util.Locale

/**
 * Provides the current locale set by the application
 */
val locale: ProvidableCompositionLocal<Locale> = compositionLocalOf { error("Selected locale was not provided") }
