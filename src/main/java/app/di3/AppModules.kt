/*
 * Builds one Koin module that binds the app's logging, locale, session, connectivity, network
 * interceptors, view models and analytics lists, and hands it out through getModule. Most bindings
 * take their constructor arguments from other definitions through get(). The internal interceptor
 * list pulls in the user-agent interceptor by its qualifier, and three named lists all resolve to
 * the AnalyticsTracker binding.
 */
package app.di3

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import api.sales.AuthHeaderInterceptor
import api.sales.BedbanksFeatureInterceptor
import api.sales.CorrelationIdInterceptor
import api.sales.UnauthorizedInterceptor
import api.sales.UserAgentInterceptor
import app.analytics.receivers.EventReceiver
import app.payments.PaymentRepository
import app.analytics3.AnalyticsEventHandler
import app.analytics4.AnalyticsTracker
import session.ConsentRepository
import session.Titled
import app.core.ActivityTracker
import app.util.AppLogger
import app.navigation.IntentFlags
import app.network.PlatformInterceptor
import app.network.headers.HeaderInterceptor
import app.platform.AndroidAppLogger
import app.resources2.SupportedLocales
import app.session.AppSessionCacheImpl
import app.session.AppVersion
import app.voucher.navigation.DeepLinkViewModel
import com.novoda.merlin.Merlin
import com.novoda.merlin.MerlinsBeard
import attestation.AttestationToggleHandler
import com.norvino.beneficiary.devsettings.DevSettingsInitProvider
import com.norvino.beneficiary.devsettings.DevSettingsViewModel
import com.norvino.beneficiary.features.welcome.WelcomeActivity
import com.norvino.beneficiary.home.HomeViewModel
import com.norvino.beneficiary.legacy.configurators.utils.AppLifecycleListener
import java.util.Locale
import com.norvino.beneficiary.R
import okhttp3.Interceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Modules
 */
object AppModules {

    /**
     * With createdAtStart = true, Koin builds the singles here eagerly when it starts, so a single
     * that cannot resolve fails at startup. Factories and view models are still built on each
     * request.
     */
    private val module: Module = module(createdAtStart = true) {
        // As a factory, the key is read from resources again on each injection.
        factory(named("GOOGLE_API_KEY")) { get<Context>().resources.getString(R.string.google_api_key) }
        // Connectivity watching of the lifecycle listener: callbacks while bound, and a look at the
        // current state on demand.
        single { Merlin.Builder().withConnectableCallbacks().withDisconnectableCallbacks().build(get()) }
        single { MerlinsBeard.Builder().build(get()) }
        single { AppLifecycleListener(get(), get(), get()) }
        single<AppLogger> { AndroidAppLogger(get(), false, true, false) }
        // Current locale of the application's configuration
        single {
            // The application context is used, so the locale comes from the app's configuration
            // rather than from an activity's. Being a single, the value is read once and does not
            // follow later configuration changes.
            val context: Context = get<Application>()
            val locale: Locale
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24 the configuration holds a locale list, and index 0 is the primary
                // one. Older versions expose one locale. In both branches, !! throws if the value
                // is null.
                locale = context.resources.configuration.locales.get(0)!!
            } else {
                locale = context.resources.configuration.locale!!
            }
            locale
        }
        single<ConsentRepository> { AppSessionCacheImpl(get()) }
        single<Titled> { AppVersion() }
        single { SupportedLocales.locales }
        single<Interceptor>(named("USER_AGENT_INTERCEPTOR_KEY")) { UserAgentInterceptor(get()) }
        single<List<Interceptor>> { provideInternalInterceptors() }
        single { ActivityTracker(get()) }
        viewModel { HomeViewModel(get()) }
        // Each injection builds a new Intent aimed at WelcomeActivity, carrying the shared launch
        // flags.
        factory(named("DEEP_LINK_INTENT")) {
            Intent(get<Context>(), WelcomeActivity::class.java).apply {
                flags = IntentFlags.launchFlags()
            }
        }
        viewModel { DeepLinkViewModel(get(), get(), get(), get(), get()) }
        // The attestation bypass flag of the dev settings, kept in preferences.
        single { AttestationToggleHandler(get()) }
        factory { DevSettingsInitProvider(get(), get(), get(), get()) }
        viewModel { DevSettingsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        // AnalyticsTracker must implement all three list types. Consumers of each named list reach
        // whatever the AnalyticsTracker binding resolves to.
        single<List<EventReceiver>>(named("AnalyticsSetup")) { listOf(get<AnalyticsTracker>()) }
        single<List<AnalyticsEventHandler>>(named("AnalyticsEvents")) { listOf(get<AnalyticsTracker>()) }
        single<List<PaymentRepository>>(named("AnalyticsWebView")) { listOf(get<AnalyticsTracker>()) }
    }

    /**
     * Declared on Scope so get() resolves inside the calling definition. The user-agent
     * interceptor is fetched by its qualifier instead of being built here, so the instance
     * registered above is reused. The listed order is kept in the returned list.
     */
    private fun Scope.provideInternalInterceptors(): List<Interceptor> {
        return listOf(
            PlatformInterceptor(get()),
            BedbanksFeatureInterceptor(get()),
            HeaderInterceptor(),
            UnauthorizedInterceptor(get(), get(), get(), get(), get(), get(), get()),
            get<Interceptor>(named("USER_AGENT_INTERCEPTOR_KEY")),
            AuthHeaderInterceptor(),
            CorrelationIdInterceptor(get())
        )
    }


    /**
     * Returns the same module instance on every call.
     */
    fun getModule() = module
}
