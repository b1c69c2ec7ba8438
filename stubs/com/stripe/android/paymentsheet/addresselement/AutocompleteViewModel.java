// Stand-in for Stripe's com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
// (stripe-android is not served): only the type, which the in-tree dagger subcomponent names.
package com.stripe.android.paymentsheet.addresselement;

public class AutocompleteViewModel {
}
