/*
 * Wraps a Places autocomplete prediction so that it can be passed around as a Parcelable, holding
 * its styled full text, its place id and its session token. fromPrediction builds instances and
 * applies one text style that is shared across calls. writeToParcel and createFromParcel must keep
 * the same field order: name through TextUtils, then placeId, then token through writeValue.
 */
package com.norvino.smartboxbeneficiary.models.places

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.norvino.bongobeneficiary.R

class NorvinoAutoCompletePrediction(
    val name: SpannableString,
    val placeId: String,
    val token: AutocompleteSessionToken,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NorvinoAutoCompletePrediction> {
        private var textStyle: TextAppearanceSpan? = null

        fun fromPrediction(
            autoComplete: AutocompletePrediction,
            token: AutocompleteSessionToken,
            context: Context?,
        ): NorvinoAutoCompletePrediction {
            // The span is cached in the companion and reused on every later call. If the context
            // is null and nothing is cached yet, getFullText receives null.
            if (textStyle == null && context != null)
                textStyle = TextAppearanceSpan(context, R.style.SearchStyle)
            val name = autoComplete.getFullText(textStyle)
            val placeId = autoComplete.placeId
            return NorvinoAutoCompletePrediction(name, placeId, token)
        }
        override fun createFromParcel(parcel: Parcel): NorvinoAutoCompletePrediction {
            // Fields are read in the order writeToParcel wrote them. The cast assumes the char
            // sequence comes back as a SpannableString.
            val name = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel) as SpannableString
            // A null place id is turned into an empty string.
            val placeId = parcel.readString() ?: ""
            val token =
                parcel.readValue(AutocompleteSessionToken::class.java.classLoader) as AutocompleteSessionToken
            return NorvinoAutoCompletePrediction(name, placeId, token)
        }

        override fun newArray(size: Int): Array<NorvinoAutoCompletePrediction?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        // The token is left out of the text.
        return "NorvinoAutoCompletePrediction(name=$name, placeId='$placeId')"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        TextUtils.writeToParcel(name, parcel, flags)
        parcel.writeString(placeId)
        parcel.writeValue(token)
    }
}
