/*
 * Builds a Parcelable.Creator from a single read function, so a model's CREATOR can be declared in
 * one line.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.activity.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Builds a [Parcelable.Creator] whose createFromParcel reads the value with [create]; arrays are
 * created empty (all null) of the requested size.
 */
inline fun <reified T> generateParcelable(crossinline create: (Parcel) -> T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = create(source)

        // The reified T is what lets arrayOfNulls create an Array<T?> inside this generic
        // function.
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
