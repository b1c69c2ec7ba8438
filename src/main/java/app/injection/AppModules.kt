/*
 * Declares one Koin module that binds the close listener and the login and home retail view
 * models, each built from dependencies resolved with get() from other loaded modules. getModule()
 * always returns this same instance.
 */
package app.injection

import app.navigation.CloseListenerImpl
import com.norvino.beneficiary.retail.home.RetailHomeViewModel
import com.norvino.beneficiary.retail.login.RetailLoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ui.navigation.CloseListener

object AppModules {

    private val module: Module = module {
        // A factory binding builds a new listener on every injection; only the activity tracker
        // resolved by get() is shared.
        factory<CloseListener> {
            CloseListenerImpl(
                activityTracker = get()
            )
        }

        // Each view model is held by its owner's ViewModel store. If any get() here has no
        // binding, Koin fails when the view model is first requested.
        viewModel {
            RetailLoginViewModel(
                application = get(),
                dispatcherProvider = get(),
                authenticateRetailerUseCase = get()
            )
        }

        viewModel {
            RetailHomeViewModel(
                application = get(),
                dispatcherProvider = get(),
                clearCurrentUserUseCase = get(),
                clearSelectedLanguageUseCase = get(),
                setAlreadyAskAccountDeletionUseCase = get()
            )
        }
    }

    fun getModule(): Module = module
}
