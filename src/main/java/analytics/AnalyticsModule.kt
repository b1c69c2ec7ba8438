package analytics

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Module Koin responsable des services d'analytics et tracking.
 */
object AnalyticsModule {
    /**
     * Dépendances de l'injection de dépendance fournies par Koin.
     */
    val deps1 = module {
        // Content Squere  Tracking services
        single { ContentSquareTrackingService(get(), get()) }

        // Both singles resolve Context and AppLogger from the graph, so those must be registered
        // elsewhere.
        single { AnalyticsTracker(get(), get()) }
    }

    fun getModule(): Module = deps1
}
