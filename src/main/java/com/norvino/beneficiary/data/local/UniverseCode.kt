/*
 * Maps a string code to one of a fixed set of singleton universe values, and wraps any
 * unrecognised code in OTHER so the text is kept; all values can travel as Parcelable or
 * Serializable.
 */
package com.norvino.beneficiary.data.local

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

sealed class UniverseCode(val code: String) : Parcelable, Serializable {

  @Parcelize
  class OTHER(private val value: String) : UniverseCode(value)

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

  companion object {

    /**
     * Matching is exact and case-sensitive: "STA" yields STAY, while "sta" yields OTHER("sta").
     */
    fun fromValue(value: String): UniverseCode {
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
