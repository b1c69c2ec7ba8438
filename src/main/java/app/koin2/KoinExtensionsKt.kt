/*
 * Resolves the Android Context from a Koin scope, turning any lookup failure into
 * MissingAndroidContextException with setup guidance.
 */
package app.koin2

import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope

fun Scope.resolveContext(): Context =
    try {
        get<Context>()
    } catch (ignored: Exception) {
        throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
