/*
 * Registers two singleton definitions on the Koin module it is given, each built once from
 * dependencies resolved from the same graph.
 */
package app.di5

import android.app.Application
import app.analytics.adobe.AdobeAnalyticsService
import app.analytics.adobe.BookingRepository
import app.user.GetAuthTokenUseCase
import app.util.AppLogger
import favorites.repository.GetFavoriteStatusUseCase
import locale2.LanguageManager
import org.koin.core.module.Module

internal fun registerDefinitions(definitionsModule: Module) {
    // AdobeAnalyticsService
    definitionsModule.single {
        // Explicit type arguments select each dependency, and resolution fails when the singleton
        // is first requested if any type lacks a definition.
        AdobeAnalyticsService(
            application = get<Application>(),
            languageManager = get<LanguageManager>(),
            getCurrentUserAdIdUseCase = get<GetAuthTokenUseCase>(),
            logger = get<AppLogger>(),
            getCrossSelAnalyticsDataUseCase = get<GetFavoriteStatusUseCase>()
        )
    }

    // BookingRepository
    definitionsModule.single {
        // Each untyped get() infers its type from the constructor parameter.
        BookingRepository(
            appLogger = get(),
            application = get(),
            languageManager = get(),
            authTokenUseCase = get(),
            favoriteStatusUseCase = get()
        )
    }
}
