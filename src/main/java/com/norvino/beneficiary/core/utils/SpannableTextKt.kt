/*
 * Builds styled text for classic Android views: it bolds a loosely matched word, colors a word,
 * replaces a word with a drawn icon, and converts or strips simple HTML bold markup. The
 * SpannableString helpers set spans on the receiver and return it, so calls can be chained, while
 * the String entry points first wrap the text in a new SpannableString. Words are found by first
 * occurrence, and a word that is not found leaves the text unstyled.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import java.text.Normalizer

/**
 * Bolds the part of the sentence matching the word, ignoring case and accents.
 * The word is shortened from its end until a match is found.
 */
//todo - A word which participates in a grammatical inflection will be un-bold
fun String.highlightWord(word: String): SpannableString {
    // Blank input skips normalization and returns the text unstyled.
    if (word.isBlank()) {
        return SpannableString(this)
    }
    // Strips the combining marks that NFD splits off accented letters, so é compares as e.
    val stripAccents = Regex("\\p{InCombiningDiacriticalMarks}+")


    var shortWord = stripAccents.replace(
        Normalizer.normalize(word.lowercase(), Normalizer.Form.NFD),
        ""
    )
        .trim()
    val tempSentence = stripAccents.replace(
        Normalizer.normalize(this.lowercase(), Normalizer.Form.NFD),
        ""
    )

    // Tries ever shorter prefixes down to three characters; e.g. "Cafés" against "Best cafe"
    // misses "cafes", then matches "cafe" at index 5.
    while (shortWord.length > 2) {
        if (tempSentence.contains(shortWord)) {
            // The index found in the normalized copy is applied to the original string, which
            // keeps its case and accents.
            return boldSpan(this, tempSentence.indexOf(shortWord), shortWord.length)
        }
        shortWord = shortWord.substring(0 until shortWord.lastIndex)
    }

    return SpannableString(this)
}

fun SpannableString.colorWord(
    context: Context,
    word: String,
    color: Int
): SpannableString {
    // Only the first occurrence is colored; color is a color resource id resolved through the
    // context.
    val start = indexOf(word)
    val end = start + word.length

    if (start != -1) {
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return this
}

private fun boldSpan(string: String, startIndex: Int, length: Int): SpannableString {
    val boldSpannable = SpannableString(string)
    boldSpannable.setSpan(
        StyleSpan(Typeface.BOLD), startIndex, startIndex + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return boldSpannable
}

fun String.extractBold(): String {
    return extractBetween("<b>", "</b>")
}

fun String.extractBetween(prefix: String, suffix: String): String {
    // Returns the trimmed text of the first non-greedy match between the two markers, or an empty
    // string when there is none.
    return Regex("$prefix(.*?)$suffix").find(this)?.groupValues?.get(1)?.trim() ?: ""
}

fun String.htmlToSpanned(): Spanned {
    // HTML parsing treats raw newlines as whitespace, so they become explicit line breaks first.
    val html = replace("\n", "<br />")

    // From Android N the flagged overload is used; older releases only have the single-argument
    // form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(html)
    }
}

fun String.removeBoldTags(): String {
    val tempText = removeWord("<b>")
    return tempText.removeWord("</b>")
}

fun String.removeWord(word: String): String {
    // Removes every match of the word, read as a regular expression, then trims the ends.
    return Regex("($word)").replace(this, "").trim()
}

fun SpannableString.addIconSpan(
    context: Context,
    word: String,
    icon: Int,
    tint: Int?
): SpannableString {
    val start = indexOf(word)
    if (start >= 0) {
        val iconDrawable: Drawable? = ContextCompat.getDrawable(context, icon)

        if (tint != null) {
            iconDrawable?.setTint(ContextCompat.getColor(context, tint))
        }
        // Bounds at intrinsic size let draw render the icon unscaled.
        iconDrawable?.setBounds(0, 0, iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight)

        setSpan(
            object : ReplacementSpan() {
                override fun draw(
                    canvas: Canvas,
                    text: CharSequence?,
                    start: Int,
                    end: Int,
                    x: Float,
                    top: Int,
                    y: Int,
                    bottom: Int,
                    paint: Paint
                ) {
                    // Centers the icon vertically in the line; e.g. top 0, bottom 40 and a 16 px
                    // icon translate by 12.
                    val transY = (bottom + top - (iconDrawable?.intrinsicHeight ?: 0)) / 2.0f
                    canvas.save()
                    canvas.translate(x, transY)
                    iconDrawable?.draw(canvas)
                    canvas.restore()
                }

                override fun getSize(
                    paint: Paint,
                    text: CharSequence?,
                    start: Int,
                    end: Int,
                    fm: Paint.FontMetricsInt?
                ): Int {
                    // The replaced word takes exactly the icon's width and fm is left unchanged; a
                    // missing drawable yields zero width.
                    return iconDrawable?.intrinsicWidth ?: 0
                }
            },
            start,
            start + word.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return this
}

fun String.withIconSpan(
    context: Context,
    word: String,
    icon: Int,
    tint: Int? = null
): SpannableString {
    val spannable = SpannableString(this)
    // Copying the result again carries over the spans set on the intermediate spannable.
    return SpannableString(spannable.addIconSpan(context, word, icon, tint))
}

fun Spanned.toSpannableString(): SpannableString {
    return SpannableString(this)
}
