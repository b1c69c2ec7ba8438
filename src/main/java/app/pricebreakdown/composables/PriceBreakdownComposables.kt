/*
 * Provides the composable lambdas for the price breakdown screen: two message blocks (booked
 * request and instant booking), their inline icons, and a standalone arrow icon. Each message
 * lambda reads a string resource and calls extractBold on it to get the key for the bold style. It
 * then calls removeBoldTags to get the text that is displayed. Both results go to TextWithContent,
 * together with an icon registered under "{icon}" and a text lambda that draws the annotated
 * result. The lambdas share no state, and each composition reads the resource again.
 */
package app.pricebreakdown.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvino.beneficiary.core.utils.extractBold
import com.norvino.beneficiary.core.utils.removeBoldTags
import wp.TextWithContent
import calendar.TextContent
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

/**
 * Because this is a singleton object, each lambda is created once and reused by every screen that
 * uses it.
 */
object PriceBreakdownComposables {

    /**
     * No size modifier is set, so the Material3 Icon default size applies; the null
     * contentDescription makes accessibility services treat it as decorative.
     */
    val arrowDownIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_arrow_down_pressed),
            contentDescription = null,
            tint = Colors.primary500
        )
    }

    /**
     * Sized at 16.dp to match the 16.sp placeholder reserved for it in bookedRequestText, and the
     * two are equal at the default font scale.
     */
    val clockIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_clock_yellow),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Colors.highlight500
        )
    }

    /**
     * Passes inlineContent on to Text so the icon placeholders in the annotated string resolve to
     * their composables, and the 12.dp padding surrounds the whole message.
     */
    val bookedRequestAnnotatedText: @Composable (AnnotatedString, Map<String, InlineTextContent>) -> Unit =
        { annotatedString, inlineContent ->
            Text(
                text = annotatedString,
                modifier = Modifier.padding(12.dp),
                style = Typography.body1,
                inlineContent = inlineContent
            )
        }

    /**
     * The raw resource text is given to extractBold, and the result becomes the key that applies
     * body1Bold to the text returned by removeBoldTags. The clock icon goes in under "{icon}" with
     * a 16.sp, text-centred placeholder.
     */
    val bookedRequestText: @Composable () -> Unit = {
        val bookedRequestText = stringResource(id = StringIds.price_breakdown_booked_request)
        val bookedRequestTextBold = bookedRequestText.extractBold()
        val text = bookedRequestText.removeBoldTags()
        TextWithContent(
            string = text,
            styles = mapOf(Pair(bookedRequestTextBold, Typography.body1Bold)),
            icons = mapOf(
                Pair(
                    "{icon}",
                    TextContent(
                        size = 16.sp,
                        align = PlaceholderVerticalAlign.TextCenter,
                        content = clockIcon,
                    )
                )
            ),
            textContent = bookedRequestAnnotatedText
        )
    }

    /**
     * Drawn at 18.dp to match the 18.sp placeholder in instantBookingText, and tinted info500, the
     * same colour used for that message's bold run.
     */
    val infoIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_instant_book_info),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Colors.info500
        )
    }

    /**
     * Same layout as bookedRequestAnnotatedText: 12.dp padding and body1, with the inline content
     * map passed through.
     */
    val instantBookingAnnotatedText: @Composable (AnnotatedString, Map<String, InlineTextContent>) -> Unit =
        { annotatedString, inlineContent ->
            Text(
                text = annotatedString,
                modifier = Modifier.padding(12.dp),
                style = Typography.body1,
                inlineContent = inlineContent
            )
        }

    /**
     * Follows the same flow as bookedRequestText, but copy keeps every attribute of body1Bold
     * except its colour, which becomes info500.
     */
    val instantBookingText: @Composable () -> Unit = {
        val instantBookingText = stringResource(id = StringIds.price_breakdown_instant_booking)
        val instantBookingTextBold = instantBookingText.extractBold()
        val text = instantBookingText.removeBoldTags()
        TextWithContent(
            string = text,
            styles = mapOf(Pair(instantBookingTextBold, Typography.body1Bold.copy(color = Colors.info500))),
            icons = mapOf(
                Pair(
                    "{icon}",
                    TextContent(
                        size = 18.sp,
                        align = PlaceholderVerticalAlign.TextCenter,
                        content = infoIcon,
                    )
                )
            ),
            textContent = instantBookingAnnotatedText
        )
    }
}
