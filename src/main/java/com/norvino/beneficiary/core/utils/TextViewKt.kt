/*
 * Two TextView helpers: one sets relative compound drawables from resource ids, with 0 meaning
 * none; the other rebuilds the text as a SpannableString, swapping each URLSpan for a
 * URLSpanNoUnderline over the same range and URL.
 */
package com.norvino.beneficiary.core.utils

import android.text.SpannableString
import android.text.style.URLSpan
import android.widget.TextView

fun TextView.setDrawablesRelative(
    start: Int = 0,
    top: Int = 0,
    end: Int = 0,
    bottom: Int = 0
) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}

fun TextView.replaceUrlSpans() {
    val spannable = SpannableString(text)
    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)

    for (urlSpan in urlSpans) {
        val start = spannable.getSpanStart(urlSpan)
        val end = spannable.getSpanEnd(urlSpan)

        // The old span is removed first, so each range ends up with one link span.
        spannable.removeSpan(urlSpan)

        val url = urlSpan.url

        val noUnderlineSpan = URLSpanNoUnderline(url)
        spannable.setSpan(noUnderlineSpan, start, end, 0)
    }

    text = spannable
}
