/*
 * Builds one centred line of white text that starts with an inline icon and highlights the
 * instant-booking phrase. The phrase comes from its own string resource and is merged into the
 * description resource with replaceKeyValue, and a "{icon} " prefix is added in front.
 * AnnotatedWithInline.Builder then styles the phrase and attaches the icon. build() returns the
 * annotated string together with the inline content, and Text needs both.
 */
package booking.landing.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.replaceKeyValue
import com.norvino.beneficiary.core.utils.AnnotatedWithInline

@Composable
fun LandingInstantBookingBanner() {
    // This lives in a variable because the same text is inserted into the description and later
    // passed to addStyle to find the span to highlight.
    val instantBooking = stringResource(StringIds.voucher_landing_instant_booking)
    val text = "{icon} " + stringResource(StringIds.voucher_landing_instant_booking_description).replaceKeyValue(
        "voucher_landing_instant_booking", instantBooking
    )

    val annotatedStringWithInline = AnnotatedWithInline.Builder(text).apply {
        addStyle(
            text = instantBooking,
            style = Typography.body1Bold.copy(
                color = Colors.info300
            )
        )
        // This key must match the "{icon} " marker put before the text above, or the icon has no place to
        // appear.
        addIcon(
            placeholder = "{icon}",
            icon = {
                Icon(
                    painter = painterResource(DrawableIds.ic_instant_book_info),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
            }
        )
    }.build()


    // The annotated string and inlineContent must come from the same build() result.
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        text = annotatedStringWithInline.annotatedString,
        inlineContent = annotatedStringWithInline.inlineContent,
        style = Typography.body1.copy(
            color = Color.White,
            textAlign = TextAlign.Center,
        ),
    )
}
