/*
 * Stores each value inside its own child Bundle under the key, placing it under the same key again
 * inside that child, so readers must open the child Bundle first.
 */
package app.bundle

import android.os.Bundle
import android.os.Parcelable

fun Bundle.putParcelableNested(key: String, parcelable: Parcelable?) {
    putBundle(key, Bundle().apply { putParcelable(key, parcelable) })
}

fun Bundle.putParcelableArrayListNested(key: String, list: ArrayList<out Parcelable>?) {
    putBundle(key, Bundle().apply { putParcelableArrayList(key, list) })
}
