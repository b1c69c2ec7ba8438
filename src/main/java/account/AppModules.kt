/*
 * Gathers the app's view model factories into one Koin module that the app reaches through
 * getModule. Each viewModelOf entry gives every screen owner its own instance and pulls the
 * constructor arguments from the container. Only the search entry is written out by hand, because
 * its first argument comes from the screen's parameters rather than from the container.
 */
package account

import checkout2.CheckOutViewModel
import com.norvino.beneficiary.features.buyer.banners.RibbonBannerViewModel
import com.norvino.beneficiary.features.buyer.checkout.confirmation.success.OrderSuccessViewModel
import com.norvino.beneficiary.features.buyer.checkout.customer.CustomerDetailsViewModel
import com.norvino.beneficiary.features.buyer.checkout.payment.PaymentMethodViewModel
import com.norvino.beneficiary.features.buyer.checkout.shipping.ShippingConfigViewModel
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryViewModel
import com.norvino.beneficiary.features.buyer.hubpage.HubPageViewModel
import com.norvino.beneficiary.features.buyer.product.details.experiences.IncludedExperiencesViewModel
import com.norvino.beneficiary.features.buyer.product.list.ProductListViewModel
import com.norvino.beneficiary.features.buyer.product.list.filters.ProductFiltersViewModel
import com.norvino.beneficiary.features.buyer.shop.ShopViewModel
import com.norvino.beneficiary.features.welcome.splash.SplashViewModel
import com.norvino.beneficiary.features.buyer.search.SearchViewModel
import com.norvino.beneficiary.features.buyer.wishlist.WishListViewModel
import com.norvino.beneficiary.settings.configs.ConfigsViewModel
import com.norvino.beneficiary.settings.home.MoreViewModel
import deleteaccount.DeleteAccountViewModel
import orderresult.OrderResultViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module
import pushnotification.PushNotificationDialogViewModel
import zo.VoucherTicketViewModel

/**
 * The view models of the start, shop, checkout and account screens. viewModelOf resolves every
 * constructor parameter with get(), so each parameter type must be declared in a loaded module or
 * be passed by the screen (the splash passes its launch intent with parametersOf).
 */
object AppModules {

    /**
     * Built once, the first time AppModules is used, so getModule returns this same Module on
     * every call.
     */
    private val module: Module = module {
        // Entry order has no effect, because each definition is found by its view model's class
        // when a screen asks for one.
        viewModelOf(::SplashViewModel)
        viewModelOf(::ShopViewModel)
        viewModelOf(::HubPageViewModel)
        viewModelOf(::ProductListViewModel)
        viewModelOf(::ProductFiltersViewModel)
        viewModelOf(::IncludedExperiencesViewModel)
        viewModelOf(::RibbonBannerViewModel)
        viewModelOf(::CheckOutViewModel)
        viewModelOf(::CustomerDetailsViewModel)
        viewModelOf(::ShippingConfigViewModel)
        viewModelOf(::PaymentMethodViewModel)
        viewModelOf(::SummaryViewModel)
        viewModelOf(::OrderSuccessViewModel)
        viewModelOf(::DeleteAccountViewModel)
        viewModelOf(::MoreViewModel)
        viewModelOf(::ConfigsViewModel)
        viewModelOf(::VoucherTicketViewModel)
        viewModelOf(::PushNotificationDialogViewModel)
        viewModelOf(::OrderResultViewModel)
        viewModelOf(::WishListViewModel)
        // The search screen passes its location-type labeller with parametersOf.
        viewModel { params ->
            SearchViewModel(params.get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }
    }

    /**
     * Only hands the module out; nothing here starts the container, so these definitions apply
     * only once the caller loads this module.
     */
    fun getModule(): Module = module
}
