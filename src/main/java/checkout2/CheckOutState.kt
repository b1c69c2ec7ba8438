/*
 * Defines the states a checkout screen observes: a starting state and a saved shipping choice.
 */
package checkout2

import app.checkout2.ShippingDto
import app.di2.Marker

internal sealed class CheckOutState : Marker {

    object Initial : CheckOutState()

    data class OnShippingOptionSaved(val shippingMethod: ShippingDto, val shippingOption: ShippingDto?) :
        CheckOutState()
}
