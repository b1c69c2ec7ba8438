package app.di2

import account.InitAuthenticationUseCase
import account.PushSubscriptionUseCase
import account.UnsubscribePushInfoUseCase
import app.banners.IsBannerDismissedUseCase
import booking.favorites3.GetBookingFavoriteDetailedActivitiesFlowUseCase
import booking.list.ClearBookingUseCase
import booking.list.HasSearchIdUseCase
import app.cart.AddShippingMethodToCartUseCase
import app.cart.CartRecreationUseCase
import app.cart.GetCartUseCase
import checkout4.InitBookingCheckoutDataUseCase
import crosssell.model.TopExperiencesUseCase
import locale2.LanguageManager
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import app.product.GetIncludedExperiencesUseCase
import app.product.GetProductDetailsUseCase
import app.product.GetProductFiltersUseCase
import push.tracking.TrackPushNotificationOpenedUseCase
import retail.IsInRetailModeUseCase
import voucher.search.GetVoucherLocationsUseCase
import voucher.search.CymeTecToggle
import app.user.GetAuthTokenUseCase
import app.user.GetUserUseCase
import app.voucher2.VoucherCodeValidator
import app.voucher.usecases.ObserveVouchersUseCase
import app.voucher.usecases.ToggleVoucherUseCase

/**
 * Koin registrations for use cases and helpers. Every entry is a factory, so each injection or
 * get() call builds a new instance and nothing here is shared as a singleton.
 */
object ServiceModule {

    private val module: Module = module {
        factory { InitAuthenticationUseCase(get()) }
        factory { PushSubscriptionUseCase(get()) }
        factory { UnsubscribePushInfoUseCase(get()) }
        // Not built: store.EmptyStore exists nowhere in the tree and nothing asks Koin for it or
        // calls a member of it, so there is nothing to write it from (START-A notes).
        // factory { EmptyStore() }
        factory { ObserveVouchersUseCase(get()) }
        factory { ToggleVoucherUseCase(get()) }
        // Each get() is resolved by the parameter's type from the whole Koin graph, so a type
        // missing from every loaded module fails only when this factory first runs, not at module
        // load.
        // Not built: attestation.AttestationViewModel exists nowhere (voucher5.AttestationViewModel,
        // the voucher service contract, is bound in app/di8) and nothing asks for it (START-A notes).
        // factory { AttestationViewModel(get(), get(), get()) }
        factory { LanguageManager(get(), get(), get(), get(), get()) }
        factory { GetCartUseCase(get()) }
        factory { AddShippingMethodToCartUseCase(get(), get(), get(), get(), get()) }
        factory { CartRecreationUseCase(get(), get()) }
        factory { IsBannerDismissedUseCase(get()) }
        // factoryOf resolves every constructor parameter with get(). A parameter with a default
        // value is still looked up rather than left to its default.
        factoryOf(::GetProductFiltersUseCase)
        factoryOf(::ClearBookingUseCase)
        factoryOf(::HasSearchIdUseCase)
        factoryOf(::GetBookingFavoriteDetailedActivitiesFlowUseCase)
        factoryOf(::IsInRetailModeUseCase)
        factoryOf(::TrackPushNotificationOpenedUseCase)
        factoryOf(::InitBookingCheckoutDataUseCase)
        factoryOf(::GetVoucherLocationsUseCase)
        factoryOf(::CymeTecToggle)
        factoryOf(::GetUserUseCase)
        factoryOf(::GetAuthTokenUseCase)
        factoryOf(::TopExperiencesUseCase)
        factoryOf(::VoucherCodeValidator)
        factoryOf(::GetIncludedExperiencesUseCase)
        factoryOf(::GetProductDetailsUseCase)
    }

    fun getModule(): Module = module
}
