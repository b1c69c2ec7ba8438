/*
 * Extensions for text inputs: one puts a spinning progress drawable, tinted with the primary
 * color, in a TextInputLayout's end icon, and the other caps an EditText's length.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.textfield.TextInputLayout
import app.resources2.ColorResources

fun TextInputLayout.setLoadingEndIcon(context: Context) {
    val loadingProgressDrawable = CircularProgressDrawable(context).apply {
        setStyle(CircularProgressDrawable.DEFAULT)
        setColorSchemeColors(ContextCompat.getColor(context, ColorResources.colorPrimary))
    }
    endIconMode = TextInputLayout.END_ICON_CUSTOM
    endIconDrawable = loadingProgressDrawable
    // The drawable does not animate by itself, so without start() the end icon would show a still
    // arc.
    loadingProgressDrawable.start()
}

fun EditText.setMaxLength(value: Int) {
    filters = arrayOf()
    // Replaces the whole filter array, so any filters set earlier on this EditText are dropped
    // rather than combined.
    filters = arrayOf(InputFilter.LengthFilter(value))
}
