/*
 * Lists every value the experiences view model's state can take: three carry data (a product for
 * checkout, a total count, a created cart) and the rest are bare signals.
 */
package com.norvino.beneficiary.features.buyer.product.details.experiences

import app.cart2.Cart
import app.di2.Marker
import app.product2.Product

sealed class ExperiencesEvent: Marker {
    data class GoToCheckOut(val product: Product) : ExperiencesEvent()
    data class OnToTalCountRetrieved(val data: Int) : ExperiencesEvent()
    data class OnCreateCartSuccess(val cart: Cart) : ExperiencesEvent()
    object ShowLoading : ExperiencesEvent()
    object HideLoading : ExperiencesEvent()
    object ShowCartError : ExperiencesEvent()
    object Idle : ExperiencesEvent()
    object ShowPaymentUnavailable : ExperiencesEvent()
}
