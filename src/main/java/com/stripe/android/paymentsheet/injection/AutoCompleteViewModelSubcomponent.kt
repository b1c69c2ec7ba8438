/*
 * Dagger subcomponent that provides an AutocompleteViewModel; its builder takes the Application
 * through application(), then build() returns the subcomponent.
 */
package com.stripe.android.paymentsheet.injection

import android.app.Application
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel
import dagger.Subcomponent

@Subcomponent
internal interface AutoCompleteViewModelSubcomponent {
    val autoCompleteViewModel: AutocompleteViewModel

    @Subcomponent.Builder
    interface Builder {
        fun application(application: Application): Builder
        fun build(): AutoCompleteViewModelSubcomponent
    }
}
