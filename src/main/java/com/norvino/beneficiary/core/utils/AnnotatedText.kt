/*
 * Builds Compose annotated text in three ways: a body text followed by a tappable, bold,
 * primary-coloured link; a text whose icon words become inline-content placeholders; and a text
 * with `TextStyle`s laid over the first match of chosen words. Each style lookup works on the raw
 * input string, so its character positions must line up with the built text. `buildIconText` keeps
 * them aligned because each placeholder carries the icon word as its alternate text.
 */
package com.norvino.beneficiary.core.utils

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import theme.Colors
import theme.Typography

@Composable
fun AnnotatedClickableText(
    modifier: Modifier = Modifier,
    onClicked: () -> Unit,
    textAlign: TextAlign = TextAlign.Start,
    @StringRes textResId: Int,
    @StringRes linkTextResId: Int
) {
    // The link is appended after a single space and tagged so that taps can be matched to it.
    val annotatedText = buildAnnotatedString {
        withStyle(Typography.body1.toSpanStyle()) {
            append(stringResource(id = textResId))
        }
        append(" ")
        // `merge` lets the primary500 colour override any colour in the bold body style.
        val linkStyle = Typography.body1Bold.toSpanStyle().merge(SpanStyle(color = Colors.primary500))
        withStyle(
            style = linkStyle
        ) {
            // The "link" tag marks the link text that follows; the click listener looks up this
            // tag at the tapped offset.
            pushStringAnnotation(tag = "link", annotation = "link")
            append(text = stringResource(linkTextResId))
        }
    }

    // `fillMaxWidth` is applied first, and the caller's modifier is chained after it.
    val parentModifier = Modifier.fillMaxWidth().then(modifier)
    val stringStyle = TextStyle(textAlign = textAlign)
    // Keyed on the text and the callback, so a new listener is made when either changes.
    val listener = remember(annotatedText, onClicked) {
        { offset: Int ->
            val annotation = annotatedText.getStringAnnotations(
                tag = "link", start = offset, end = offset
            ).firstOrNull()

            if (annotation != null) {
                onClicked()
            }
        }
    }

    ClickableText(
        text = annotatedText,
        style = stringStyle,
        modifier = parentModifier,
        onClick = listener
    )
}

/**
 * Styles only the first occurrence of each word and skips words not found. For "Save 10 now" with
 * word "10", start is 5 and the style covers 5 until 7.
 */
fun AnnotatedString.Builder.appendStyles(
    string: String,
    styles: Map<String, TextStyle>,
) = styles.forEach { (word, style) ->
    val start = string.indexOf(word)

    if (start != -1) {
        addStyle(style.toSpanStyle(), start, start + word.length)
    }
}

/**
 * For "Pay X now" with icons ["X"], the range is 4..4, so the result is "Pay ", then the
 * placeholder for "X", then " now". Icons are handled in list order, so they are expected in the
 * order they occur.
 */
fun buildIconText(
    string: String,
    styles: Map<String, TextStyle>,
    icons: List<String>,
): AnnotatedString {
    // Throws IllegalArgumentException on an empty list; the `first()` and `last()` calls below
    // need at least one icon.
    require(icons.isNotEmpty())

    // Locate each icon word inside the string.
    val iconsAnnotatedLocation = icons.map {
        val start = string.indexOf(it)
        start until start + it.length
    }

    require(iconsAnnotatedLocation.isNotEmpty())

    return buildAnnotatedString {
        // Add the text before the first icon.
        append(string.substring(0 until iconsAnnotatedLocation.first().first))

        // Add the text between icons, followed by the inline content of each icon.
        iconsAnnotatedLocation.forEachIndexed { index, icon ->
            if (index != 0) {
                val prevIndex = iconsAnnotatedLocation[index - 1]
                // Copies the gap from just after the previous icon up to the start of this one.
                append(string.substring((prevIndex.last + 1) until icon.first))
            }

            val iconId = icons[index]
            // Uses the icon word as both the id and the alternate text, so a Text shows the icon
            // only if its inlineContent map has that word as a key.
            appendInlineContent(iconId, iconId)
        }

        // Add the remaining text after the last icon.
        val lastIconValue = iconsAnnotatedLocation.last()

        // Copies the tail that follows the last icon.
        append(string.substring((lastIconValue.last + 1) until string.length))

        // Add the style for group of words.
        styles.forEach { (word, style) ->
            val start = string.indexOf(word)
            // The offsets come from the raw string. They still fit the built text because each
            // placeholder's alternate text is the same length as its icon word.
            if (start != -1) {
                addStyle(
                    style.toSpanStyle(),
                    start,
                    start + word.length
                )
            }
        }
    }
}

fun buildStyledText(
    string: String,
    styles: Map<String, TextStyle>,
) = buildAnnotatedString {
    // The whole string is appended first, so the offsets that `appendStyles` finds in it are valid
    // in the builder.
    append(string)

    appendStyles(string, styles)
}

/**
 * Helper extension method to style a word.
 */
fun String.styleWord(
    word: String,
    style: TextStyle,
) = buildStyledText(
    this,
    mapOf(word to style)
)
