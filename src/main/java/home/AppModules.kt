/*
 * Declares the Koin definitions that build the home and shop navigators, each given one dependency
 * resolved by get(). A screen can ask for a navigator by its own class or, where one is bound, by
 * the listener interface it implements. getModule hands the module to the Koin setup.
 */
package home

import app.routing.CheckOutNavigator
import com.norvino.beneficiary.home.HomeNavigator
import app.routing.FiltersNavigator
import app.routing.IncludedExperiencesNavigator
import app.routing.OrderResultNavigator
import app.routing.PaymentMethodStepNavigator
import app.routing.PersonalInfoStepNavigator
import app.routing.ProductDetailsNavigator
import app.routing.ProductListNavigator
import app.routing.SearchNavigator
import app.routing.SummaryStepNavigator
import app.routing.WishListNavigator
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import ui.navigation.ClickListener
import ui.navigation.LoadingStateListener
import ui.navigation.NavigationListener
import ui.navigation.NavigationEventListener
import ui.navigation.ProductActionListener
import ui.navigation.ProductCallback
import ui.navigation.ReloadListener

/**
 * The navigators of the home and its shop flows (home tabs, hub page, product list and details,
 * wish list, checkout steps). Each finds the current activity through the ActivityTracker; the
 * shop ones keep no state and are factories. Those the screens ask for by an interface are bound
 * to it.
 */
object AppModules {

    private val module: Module = module {
        // The home-tab navigator keeps the tab waiting to be shown, so it is shared.
        single { HomeNavigator(get()) } bind NavigationListener::class
        // As a factory, each injection gets a new navigator. bind adds ProductActionListener as a
        // second key for the same definition.
        factory { CheckOutNavigator(get()) } bind ProductActionListener::class
        factory { IncludedExperiencesNavigator(get()) } bind ProductCallback::class
        factory { ProductDetailsNavigator(get()) } bind NavigationEventListener::class
        // binds registers both interfaces, so asking for either one yields a new
        // ProductListNavigator.
        factory { ProductListNavigator(get()) } binds arrayOf(ClickListener::class, LoadingStateListener::class)
        factory { WishListNavigator(get()) } bind ReloadListener::class
        // With no bind, these resolve only by their own class.
        factory { SearchNavigator(get()) }
        factory { FiltersNavigator(get()) }
        factory { PaymentMethodStepNavigator(get()) }
        factory { PersonalInfoStepNavigator(get()) }
        factory { SummaryStepNavigator(get()) }
        factory { OrderResultNavigator(get()) }
    }

    /**
     * Returns the same module instance on every call.
     */
    fun getModule(): Module = module
}
