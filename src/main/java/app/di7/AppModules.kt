/*
 * Declares the dependency graph that Koin uses to build configuration, Firebase, booking-rule and
 * push-handling objects. A single definition is created on first request and then shared, while a
 * factory definition builds a new object on every lookup. Constructor arguments come from get(),
 * which Koin resolves by type when the object is created, so the order of definitions inside the
 * block does not matter. Several definitions use bind so that one definition also answers lookups
 * for an interface type. The module is built once with the object and exposed through getModule.
 */
package app.di7

import android.content.Context
import app.booking3.GetCancellationPolicyUseCaseImpl
import app.booking3.CancellationDaysUseCaseImpl
import app.booking3.IsActivityInSpecialActivityTypesListUseCaseImpl
import app.booking3.IsVoucherInSpecialBoxTypesListUseCaseImpl
import app.booking3.ShouldHideBarCodeForSelectedVoucherUseCaseImpl
import app.config2.FirebaseClientConfigurator
import app.config2.LocationToggles
import app.config2.RemoteFeatureToggles
import app.booking.activity.BookingFlowCheck
import app.context.ContextRepository
import app.context.RetryInterceptor
import app.preferences.PreferenceStore
import app.provider.EmptyProvider
import app.pushnotification2.NoopHandler
import app.pushnotification2.RequestHandler
import app.sync.SyncCoordinator
import app.util.AppLogger
import app.voucher.usecases.VoucherFilter
import app.vouchers.SuspendPredicate
import app.longid.LongValueSource
import feature.toggle.FeatureToggleService
import firebase.cms.FirebaseCMSService
import firebase.cms.FirebaseStorage
import locale2.LanguageManager
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import session.FeatureFlags
import token.TokenFetcher
import token.TokenProvider

/**
 * Koin module wiring the configuration, Firebase, voucher and push handling dependencies.
 */
object AppModules {
    /**
     * Built once when AppModules is first accessed, and the lambdas inside run only when Koin
     * resolves each type.
     */
    private val module: Module = module {
        single {
            ContextRepository(
                context = get<Context>(),
                logger = get<AppLogger>(),
                languageManager = get<LanguageManager>(),
            )
        }
        // A get() call with no type argument takes its requested type from the constructor
        // parameter it fills.
        single {
            RetryInterceptor(
                context = get(),
                languageManager = get(),
                logger = get<AppLogger>(),
            )
        }
        single<FirebaseClientConfigurator> {
            FirebaseClientConfigurator(
                context = get<Context>(),
                logger = get(),
            )
        }
        single { PreferenceStore(context = get<Context>()) }

        single<RemoteConfigRepository> {
            RemoteConfigRepository(
                clientConfigurator = get(),
                languageManager = get(),
                logger = get<AppLogger>(),
            )
        }
        single<FirebaseStorage> {
            FirebaseStorage(
                context = get<Context>(),
                logger = get<AppLogger>(),
            )
        }
        single<EmptyProvider> { EmptyProvider() }

        // bind lets this one singleton also answer FeatureToggleService lookups, so both types
        // share a single RemoteFeatureToggles instance.
        single {
            RemoteFeatureToggles(
                firebaseRemoteConfig = get()
            )
        }
            .bind(FeatureToggleService::class)

        // Registered under FeatureFlags only, so a lookup for LocationToggles itself finds no
        // definition.
        single<FeatureFlags>{
            LocationToggles(
                clientConfigurator = get(),
                logger = get(),
            )
        }

        // factory gives each caller a new FirebaseCMSService, though the FirebaseStorage it
        // receives is the shared singleton declared above.
        factory<FirebaseCMSService> {
            FirebaseCMSService(
                firebaseRemoteConfig = get(),
                firebaseStorage = get(),
                languageManager = get()
            )
        }
        // Not built: app.defaults.DefaultsProvider exists nowhere, takes nothing and nothing calls
        // it beyond the SuspendPredicate that ShouldHideBarCodeForSelectedVoucherUseCaseImpl
        // (bound below, which wins the lookup) already answers (START-A notes).
        // factory { DefaultsProvider() }
        //     .bind(SuspendPredicate::class)
        // The same SyncCoordinator instance also answers TokenProvider lookups.
        single<SyncCoordinator> {
            SyncCoordinator(
                remoteConfigRepository = get(),
                firebaseStorage = get<FirebaseStorage>(),
                languageManager = get()
            )
        }
            .bind(TokenProvider::class)
        factory {
            GetCancellationPolicyUseCaseImpl(
                cancellationPolicyRepository = get(),
                firebaseRemoteConfig = get(),
                vouchersRepository = get(),
                bookingActivitiesRepository = get()
            )
        }
            .bind(TokenFetcher::class)
        // A fresh instance is built for each SuspendPredicate lookup, so no state carries over
        // between callers.
        factory {
            ShouldHideBarCodeForSelectedVoucherUseCaseImpl(
                firebaseRemoteConfig = get(),
                getSelectedVoucherUseCase = get(),
            )
        }
            .bind(SuspendPredicate::class)

        // Each VoucherFilter lookup builds a new instance of this class.
        factory {
           IsVoucherInSpecialBoxTypesListUseCaseImpl(
                firebaseRemoteConfig = get()
            )
        }
            .bind(VoucherFilter::class)
        factory {
            IsActivityInSpecialActivityTypesListUseCaseImpl(
                firebaseRemoteConfig = get()
            )
        }
            .bind(BookingFlowCheck::class)
        // LongValueSource lookups resolve here and produce a new CancellationDaysUseCaseImpl each
        // time.
        factory {
            CancellationDaysUseCaseImpl(
                firebaseRemoteConfig = get()
            )
        }
            .bind(LongValueSource::class)
        // Both constructor arguments are resolved by type each time a RequestHandler is built.
        factory {
            RequestHandler(
                getLinkFromPushNotificationUseCase = get(),
                createUriStringFromPushNotificationUseCase = get(),
            )
        }
        // Registered only under NoopHandler, and it needs no dependencies.
        factory { NoopHandler() }
    }
    /**
     * Returns the same Module instance on every call.
     */
    fun getModule() = module
}
