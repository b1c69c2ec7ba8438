/*
 * Maps any input, which it ignores, to the dialog's activity_sort_rating TextView, looked up anew
 * on each call; the result may be null.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.activities

import android.widget.TextView
import com.google.android.material.bottomsheet.a
import com.norvino.smartboxbeneficiary.ViewIds
import f.b.u.g_2

internal class SortRatingTextViewMapperTab(private val dialog: a) : g_2<Any, TextView?> {
    override fun apply(p: Any) = dialog.findViewById<TextView>(ViewIds.activity_sort_rating)
}
