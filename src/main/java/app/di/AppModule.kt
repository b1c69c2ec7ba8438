package app.di

import app.core.ActivityTracker
import app.loading.LoadingNavigator
import app.navigation.ChooseLanguageNavigator
import app.navigation.DeepLinkNavigator
import app.navigation.HubPageNavigator
import app.navigation.OnboardingNavigator
import app.navigation.RetailLoginNavigator
import app.navigation.register.AutomaticEntryNavigator
import app.navigation.register.CameraUnavailableNavigator
import app.navigation.register.ConfirmationCodeNavigator
import app.navigation.register.ManualEntryNavigator
import app.navigation.register.RegisterHelpNavigator
import app.navigation.register.RegisterSuccessNavigator
import app.navigation.register.UserAuthenticationNavigator
import app.navigation.register.VoucherRegisterGraph
import org.koin.dsl.binds
import com.norvino.beneficiary.features.welcome.start.ChooseLanguageViewModel
import lq.DialogHost
import lq.DialogHostImpl
import org.koin.androidx.viewmodel.dsl.viewModelOf
import ui.navigation.BaseNavigationListener
import ui.navigation.TitleCallback
import ui.navigation.UrlCallback
import ui.navigation.RefreshListener
import com.norvino.beneficiary.authentication.login.LoginViewModel
import com.norvino.beneficiary.authentication.prompt.AuthenticationViewModel
import com.norvino.beneficiary.authentication.signup.SignupViewModel
import navigation.ActivityDestinationNavigator
import navigation.ActivityHomeNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ui.navigation.MarkerNavigationListener
import ui.navigation.NavigationListener
import ui.navigation.ScreenRefreshListener

object AppModule {

    /**
     * Koin module registering navigators (the splash and welcome ones too), the welcome and
     * authentication view models and the view models' analytics entry point; factory entries produce a
     * new instance on every lookup.
     */
    private val appModule: Module = module {
        // Bound under ScreenRefreshListener, so consumers asking for ActivityHomeNavigator
        // directly will not resolve it.
        factory<ScreenRefreshListener> {
            ActivityHomeNavigator(
                get(ActivityTracker::class),
                get(NavigationListener::class)
            )
        }

        // The navigator is exposed only as MarkerNavigationListener and needs an ActivityTracker
        // defined in another module.
        factory<MarkerNavigationListener> {
            ActivityDestinationNavigator(get(ActivityTracker::class))
        }

        // The navigators of the splash and of the welcome screens behind it; each finds the
        // current activity through the ActivityTracker.
        factory<LoadingNavigator> { OnboardingNavigator(get()) }
        factory<BaseNavigationListener> { ChooseLanguageNavigator(get()) }
        factory<UrlCallback> { DeepLinkNavigator(get()) }
        factory<TitleCallback> { HubPageNavigator(get()) }
        // The login's way to the retailer log-in (retail mode).
        factory<RefreshListener> { RetailLoginNavigator(get()) }
        viewModelOf(::ChooseLanguageViewModel)

        // The steps of the voucher registration (VoucherRegisterActivity's graph) its screens ask for.
        factory { VoucherRegisterGraph(get()) }
        factory<routing.AutomaticRegisterInteractor> { AutomaticEntryNavigator(get()) }
        factory<routing.ManualRegisterInteractor> { ManualEntryNavigator(get()) }
        factory<registermessages.CameraErrorMessage> { CameraUnavailableNavigator(get()) }
        factory { ConfirmationCodeNavigator(get()) } binds arrayOf(routing.VoucherRegisterStore::class, registermessages.ValidationMessage::class)
        factory { UserAuthenticationNavigator(get()) } binds arrayOf(
            routing.VoucherRegisterSource::class, navigation.BookingStore::class, registermessages.EmptyMessage::class,
        )
        factory { RegisterSuccessNavigator(get()) } binds arrayOf(routing.RegisteredVoucherNavigator::class, registermessages.SuccessMessage::class)
        factory { RegisterHelpNavigator(get()) } binds arrayOf(routing.RegisterModeNavigator::class, registermessages.ModeSelector::class)

        // The analytics entry point every state view model injects.
        factory<DialogHost> { DialogHostImpl(get()) }

        viewModel { AuthenticationViewModel(get()) }

        // ✅ Login & Signup
        viewModel {
            // Named arguments keep the wiring correct if the constructor parameters are reordered.
            LoginViewModel(
                loginUseCase = get(),
                analytics = get(),
                updateReloadVouchersFlag = get(),
            )
        }

        viewModel {
            SignupViewModel(
                registerUseCase = get(),
                validateConfirmEmailUseCase = get(),
                analytics = get()
            )
        }
    }

    fun getAppModule(): Module = appModule
}
