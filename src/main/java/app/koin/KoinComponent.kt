/*
 * Defaults koin to the global default context, looked up again on every read.
 */
package app.koin

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

interface KoinComponent {
    val koin: Koin
        get() = KoinPlatformTools.defaultContext().get()
}
