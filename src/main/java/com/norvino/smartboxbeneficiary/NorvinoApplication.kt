/*
 * Android application entry point that prepares preferences and the locale-wrapped context before
 * attach, then in onCreate records the singleton instance, optionally builds a debug helper and
 * starts Koin with every module list. Configuration changes re-apply the locale through the same
 * provider used at attach. On termination the object in disposables is disposed and Koin is
 * stopped, undoing onCreate's setup in reverse.
 */
package com.norvino.smartboxbeneficiary

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.multidex.MultiDex
import com.norvino.smartboxbeneficiary.debug.helper.DebugHelper
import com.norvino.smartboxbeneficiary.persistency.DatabaseModules
import com.norvino.smartboxbeneficiary.persistency.PersistencyModules
import com.norvino.smartboxbeneficiary.services.ServicesModule
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.modules.SystemModules
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.PreferencesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class NorvinoApplication : Application() {

    private val disposables = f.b.t.a()

    private var debugHelper: DebugHelper? = null

    override fun attachBaseContext(base: Context) {
        // Runs before the locale wrapping and before super.attachBaseContext, so it receives the
        // raw base context.
        PreferencesProvider.initialize(base)
        val context = AppEnvironment.LocaleProvider.wrapContext(base)
        super.attachBaseContext(context)
        // MultiDex must be installed here, after super.attachBaseContext has supplied a base
        // context.
        MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppEnvironment.LocaleProvider.updateConfiguration(this)
    }

    override fun onCreate() {
        super.onCreate()

        Logger.log("NorvinoApplication", "onCreate Application starting")

        // Set before Koin starts; as a lateinit, reading it before onCreate throws
        // UninitializedPropertyAccessException.
        instance = this

        if (DEBUG_TOOLS_ENABLED) {
            debugHelper = DebugHelper(this)
        }

        initKoin()
        Logger.log("NorvinoApplication", "onCreate Application initialized")
    }

    private fun initKoin() {
        startKoin {
            androidLogger()
            androidContext(this@NorvinoApplication)

            // The five module lists are joined with + into one list and loaded in a single
            // startKoin call, which cannot run again until stopKoin.
            modules(
                AppModules.getModule() +
                    ServicesModule.getModule() +
                    PersistencyModules.getModule() +
                    DatabaseModules.getModule() +
                    SystemModules.getModule()
            )
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        stopKoin()
    }

    companion object {
        // Turns on the debug helper at startup
        private const val DEBUG_TOOLS_ENABLED = false

        lateinit var instance: NorvinoApplication
            private set

        /**
         * Starts true, and the custom setter only stores the value.
         */
        var isInitialized: Boolean = true
            set(value) {
                field = value
            }
    }
}
