/*
 * Holds the settings action that carries a java.util.Locale for dispatch.
 */
package com.norvino.smartboxbeneficiary.state.actions

import tw.zenlevex.rekotlin.Action
import java.util.Locale

class SettingsActions : Action {

    data class SetLocale(val locale: Locale) : Action {

    }

}
