/*
 * Provides one shared ContentActions, its four constructor arguments resolved by Koin.
 */
package app.di8

import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.ContentActions
import org.koin.dsl.module

val contentActionsModule = module {
    single { ContentActions(get(), get(), get(), get()) }
}
