/*
 * Maps a three-letter universe code onto one of five fixed Parcelable singletons. Any code it does
 * not recognise is kept inside an OTHER instance, so the original text is never lost.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed class, containing different possible field values for a universe code field of planned voucher
 */
sealed class UniverseCode(val code: String) : Parcelable {

    @Parcelize
    object ADVENTURE : UniverseCode("ADV")

    @Parcelize
    object GASTRONOMY : UniverseCode("GAS")

    @Parcelize
    object STAY : UniverseCode("STA")

    @Parcelize
    object WELNESS : UniverseCode("WEL")

    @Parcelize
    object MULTITHEMATIC : UniverseCode("MTT")

    /**
     * OTHER is a plain class, not an object, so each call creates a new instance that holds the
     * raw code.
     */
    @Parcelize
    class OTHER(val value: String) : UniverseCode(value)

    companion object {
        /**
         * Matching is exact and case-sensitive, so "ADV" gives ADVENTURE but "adv" gives
         * OTHER("adv").
         */
        fun getUniverseCode(value: String): UniverseCode {
            return when (value) {
                ADVENTURE.code -> ADVENTURE
                GASTRONOMY.code -> GASTRONOMY
                STAY.code -> STAY
                WELNESS.code -> WELNESS
                MULTITHEMATIC.code -> MULTITHEMATIC
                else -> OTHER(value)
            }
        }
    }
}
