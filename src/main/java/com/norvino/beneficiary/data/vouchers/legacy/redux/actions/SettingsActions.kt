/*
 * One settings action, SetLocale, carrying a java.util.Locale.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.actions

import tw.zenlevex.rekotlin.Action
import java.util.Locale

class SettingsActions {
    data class SetLocale(val locale: Locale) : Action
}
