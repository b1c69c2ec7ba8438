/*
 * Sets up the app process. attachBaseContext keeps the raw context and applies the saved locale
 * before onCreate runs. onCreate then stores the singleton instance, sets up the secured
 * preference store, starts Koin and clears booking favorites. Injected dependencies can only be
 * read once Koin is running, so the favorites use case is resolved after initKoin.
 * createKoinModules is open so a subclass can supply its own module list.
 */
package com.norvino.beneficiary

import android.app.Application
import android.content.Context
import android.content.res.Configuration

import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import app.context.AppContextHolder
import app.core.ActivityTracker
import devliving.online.securedpreferencestore.DefaultRecoveryHandler
import devliving.online.securedpreferencestore.SecuredPreferenceStore
import disposables.DisposableBag
import environment.EnvironmentUtils
import favorites.repository.ClearBookingFavoritesUseCase
import installer.ApplicationInstaller
import app.locale2.LocaleUtils
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

open class NorvinoApplication : Application() {

    private val disposables = DisposableBag()
    var initialized = false
    var configured = false

    companion object {
        private const val TAG = "NorvinoApplication"
        /**
         * Set in onCreate. Because it is lateinit, reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: NorvinoApplication
            private set
        private var enabled: Boolean = true
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug(TAG, "onCreate Application starting")
        NorvinoApplication.instance = this
        initSecuredPreferences()
        initKoin()
        // The by inject() delegate is lazy, so the lookup happens at the clear() call, after Koin
        // was started above.
        val clearBookingFavorites: ClearBookingFavoritesUseCase by inject()
        clearBookingFavorites.clear()
        Logger.debug(TAG, "onCreate Application initialized")
    }

    private fun initKoin() {
        // Start Koin
        startKoin {
            androidLogger()
            androidContext(this@NorvinoApplication)
            modules(createKoinModules())
        }

        // Create ActivityTracker singleton
        getKoin().get<ActivityTracker>()
    }

    private fun initSecuredPreferences() {
        // In a test environment the store is not initialized, so code using it must not run there.
        if (!EnvironmentUtils.isTest()) {
            SecuredPreferenceStore.init(
                applicationContext,
                "SPS_file",
                null,
                null,
                DefaultRecoveryHandler()
            )
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        // Koin is stopped after the disposables are released, so nothing disposed here can still
        // reach the container.
        stopKoin()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The Context returned by applySavedLocale is not used here.
        LocaleUtils.applySavedLocale(this)
    }

    override fun attachBaseContext(base: Context) {
        // The holder gets the unwrapped base, not the locale-applied context that is handed to
        // super.
        AppContextHolder.context = base
        super.attachBaseContext(LocaleUtils.applySavedLocale(base))
        ApplicationInstaller.install(this)
    }

    /**
     * The final inline module declares ActivityTracker as a single built with this application,
     * and initKoin resolves it.
     */
    protected open fun createKoinModules() = listOf(
        app.di3.AppModules.getModule(),
        app.di2.ServiceModule.getModule(),
        app.di8.KoinModuleHolder.getModule(),
        home.AppModules.getModule(),
        account.AppModules.getModule(),
        module(moduleDeclaration = app.di6.ModuleDefinitions),
        app.analytics4.AnalyticsModule.getModule(),
        app.di7.AppModules.getModule(),
        app.di5.AppModules.getModule(),
        app.di.AppModule.getAppModule(),
        app.di4.KoinModules.getModule(),
        app.di6.DiModule.getModule(),
        app.resources2.AppModules.getModule(),
        app.injection.AppModules.getModule(),
        analytics.AnalyticsModule.getModule(),
        app.torlero.TorleroDi.getModule(),
        app.friday.FridayModule.getModule(),
        data.DataModules.getModule(),
        module {
            single {
                ActivityTracker(this@NorvinoApplication)
            }
        }
    )
}
