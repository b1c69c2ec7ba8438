package app.di

import app.core.ActivityTracker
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
     * Koin module registering navigators and authentication view models; factory entries produce a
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

        viewModel { AuthenticationViewModel(get()) }

        // ✅ Login & Signup
        viewModel {
            // Named arguments keep the wiring correct if the constructor parameters are reordered.
            LoginViewModel(
                loginUseCase = get(),
                sessionListener = get(),
                toggleVoucherUseCase = get(),
            )
        }

        viewModel {
            SignupViewModel(
                registerUseCase = get(),
                emailMatchCheck = get(),
                sessionListener = get()
            )
        }
    }

    fun getAppModule(): Module = appModule
}
