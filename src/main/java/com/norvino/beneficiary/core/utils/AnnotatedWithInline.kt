package com.norvino.beneficiary.core.utils

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.sp

/**
 * AnnotatedWithInline class which allows to hold an [AnnotatedString] with inline content: Currently only icons.
 *
 * This class allows to manipulate the text (styles) and add an icon to the text.
 *
 * To use this class:
 * 1. Instantiate the [Builder].
 * 2. Add the required styles (if needed).
 * 3. Add icon (optional)
 * 4. Call [Builder.build] to get the actual [AnnotatedWithInline] instance.
 * Note that changes done on the builder after building will not be reflected in the instance.
 *
 * Adding the icon in the end will allow the preservation of the styles
 */
class AnnotatedWithInline private constructor(
    val annotatedString: AnnotatedString,
    val inlineContent: Map<String, InlineTextContent>
) {

    /**
     * Holds the text and inline map until build; each build copies the current values, so later
     * builder calls do not alter an already built instance.
     */
    class Builder(text: String) {
        private var annotatedString = AnnotatedString(text)
        private var inlineContent = mapOf<String, InlineTextContent>()

        fun addIcon(placeholder: String, icon: @Composable () -> Unit) {
            // Only the first occurrence of the placeholder is replaced, and the placeholder text
            // doubles as the inline content id.
            val start = annotatedString.indexOf(placeholder)
            val end = annotatedString.indexOf(placeholder) + placeholder.length
            val tempAnnotatedString = buildAnnotatedString {
                annotatedString.spanStyles.forEach {
                    addStyle(it.item, it.start, it.end)
                }
                // Existing span styles keep their original offsets, so a span after the
                // placeholder shifts relative to the replaced text whenever the placeholder length
                // differs from the inline marker.
                append(annotatedString.subSequence(0, start).toString())
                appendInlineContent(placeholder, placeholder)
                append(annotatedString.subSequence(end, annotatedString.length).toString())
            }

            annotatedString = tempAnnotatedString
            // The map is replaced rather than merged, so only the last added icon stays in the
            // inline content.
            inlineContent = mapOf(
                placeholder to InlineTextContent(
                    // Placeholder is used to reserve space where content that this placeholder
                    // represents will be drawn.
                    placeholder = Placeholder(
                        width = 16.sp,
                        height = 16.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    // Provide Composable that will be displayed vertically centered inside
                    // 16sp x 16sp square box
                    { icon() }
                )
            )
        }

        /**
         * Styles only the first occurrence of the text; if it is absent, indexOf gives -1 and the
         * span range starts at -1.
         */
        fun addStyle(text: String, style: TextStyle) {
            val localBuilder = AnnotatedString.Builder()
            // Keep previous text and styles
            localBuilder.append(annotatedString)
            // Spans are re-added on top of those already copied by append.
            annotatedString.spanStyles.forEach {
                localBuilder.addStyle(it.item, it.start, it.end)
            }
            val start = annotatedString.indexOf(text)
            val end = annotatedString.indexOf(text) + text.length
            localBuilder.addStyle(style.toSpanStyle(), start, end)

            // Update with new styles
            annotatedString = localBuilder.toAnnotatedString()
        }

        fun build(): AnnotatedWithInline = AnnotatedWithInline(annotatedString, inlineContent)
    }
}
