/*
 * Registers the app's dependency-injection definitions with Koin so that callers can get
 * navigation helpers, view models, formatters and dialog factories by type. Definitions made with
 * single or singleOf give one shared instance per Koin container, and factory or factoryOf ones
 * build a fresh instance on each request. Constructor arguments come from other definitions
 * through get().
 */
package app.resources2

import app.core.AppDispatcherProvider
import com.norvino.beneficiary.core.dialog.OfflineDialogManagerImpl
import com.norvino.beneficiary.core.utils.EmailValidator
import com.norvino.beneficiary.core.utils.IntentUtils
import com.norvino.beneficiary.core.utils.LocalizedContextProvider
import com.norvino.beneficiary.core.utils.ThumborImageUrlProvider
import com.norvino.beneficiary.core.webview.WebViewViewModel
import com.norvino.beneficiary.domain.webview.WebViewConfig
import app.util.ImageUrlBuilder
import app.dialog.AlertDialogBuilderFactory
import app.dialog.DialogBuilderFactory
import app.dialog.DialogShower
import app.deeplink2.DynamicLinkManager
import review.CompactNumberFormatter
import review.ReviewFormatterHolder
import review.ReviewTextFormatter
import appnavigation.AppSettingsLauncher
import appnavigation.ForceUpdateNavigator
import appnavigation.UrlOpener
import ui.navigation.NavigateToUrlListener
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di2.PriceBounds
import app.video.IntroVideoPlayer
import app.webview4.WebViewOpener
import web.WebViewListener
import ui.webview.ComposeWebViewViewModel

object AppModules {

    val appModule: Module = module {
        // Any request for PriceBounds gets the same AppDispatcherProvider instance for the
        // container's lifetime.
        single<PriceBounds> {
            AppDispatcherProvider()
        }

        factory {
            UrlOpener(
                activityProvider = get(),
            )
        }
        factory {
            ForceUpdateNavigator(
                activityProvider = get(),
            )
        }

        // Consumers that ask for NavigateToUrlListener get a new WebViewOpener on each request.
        factory<NavigateToUrlListener> {
            WebViewOpener(
                activityProvider = get(),
            )
        }

        factory {
            IntroVideoPlayer()
        }
        factory {
            DynamicLinkManager(
                getDynamicLinkFromUriUseCase = get(),
            )
        }

        // factoryOf resolves every constructor parameter of WebViewViewModel from the graph, so
        // each parameter type must be resolvable there.
        factoryOf(::WebViewViewModel)

        factory<ImageUrlBuilder> {
            ThumborImageUrlProvider()
        }

        factory {
            IntentUtils(
                context = get(),
                logger = get()
            )
        }

        factoryOf(::AppSettingsLauncher)
        factoryOf(::EmailValidator)

        // The two formatters below share this single provider.
        singleOf(::LocalizedContextProvider)

        single {
            // A bound method reference is passed rather than a context, so getLocalizedContext
            // runs each time the formatter invokes it, not once at creation.
            ReviewTextFormatter(get<LocalizedContextProvider>()::getLocalizedContext, get())
        }

        single {
            ReviewFormatterHolder(get<LocalizedContextProvider>()::getLocalizedContext, get())
        }
        singleOf(::CompactNumberFormatter)

        // The bind lets this factory also satisfy requests typed as DialogBuilderFactory.
        factoryOf(::AlertDialogBuilderFactory) bind DialogBuilderFactory::class
        factoryOf(::OfflineDialogManagerImpl) bind DialogShower::class

        // The parameters are destructured by position, so callers must pass the config first and
        // then the listener. The authenticator is resolved by its qualifier name.
        viewModel { (config: WebViewConfig, webViewListener: WebViewListener) ->
            ComposeWebViewViewModel(
                config = config,
                listeners = webViewListener,
                webViewAuthenticator = get(named("AGGREGATOR_WEB_VIEW_AUTH")),
                featureToggleUseCase = get(),
                shireValidationUseCase = get(),
                analyticsWebView = get()
            )
        }
    }

    /**
     * Returns the same appModule instance on every call.
     */
    fun getModule(): Module = appModule
}
