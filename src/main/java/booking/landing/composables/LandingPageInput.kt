/*
 * Draws a labelled, tappable input field: a title, then an icon next to either the given text or a
 * fallback string, a clear image shown only when there is real text, and a divider underneath.
 * Everything shown comes from the parameters, so the caller owns the text and must change it
 * itself when onClear or onClick fires. Tapping the icon-and-text area calls onClick only while
 * enabled is true.
 */
package booking.landing.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import app.resources2.DrawableIds
import theme.Colors
import theme.Typography

/**
 * Declared with an expression body, so the function returns whatever Column returns. topPadding is
 * the only spacing a caller can change, and it defaults to 16.dp above the title.
 */
@Composable
fun LandingPageInput(
    enabled: Boolean,
    topPadding: Dp = 16.dp,
    @StringRes
    titleRes: Int,
    @StringRes
    fallbackTextRes: Int,
    text: String? = null,
    @DrawableRes
    iconRes: Int,
    onClear: () -> Unit,
    onClick: () -> Unit
) =
    Column(
        modifier = Modifier
            .padding(top = topPadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Text
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.align(Alignment.Start),
            style = Typography.body1.copy(
                color = Colors.primaryBackground
            )
        )

        //Input
        Row(modifier = Modifier
            .padding(vertical = 4.dp, horizontal = 0.dp)
            .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives this tappable area all the width left over after the clear image,
            // so long text shrinks this area instead of pushing the image out. The text falls back
            // to fallbackTextRes when text is null, empty or only whitespace; for example, "  "
            // shows the fallback string.
            Row(
                Modifier
                    .weight(weight=1f)
                    .fillMaxWidth()
                    .clickable(
                        enabled = enabled,
                        onClick = onClick,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Icon
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp),
                    tint = Color.White
                )

                // Input
                Text(
                    text = text?.takeIf { it.isNotBlank() } ?: stringResource(fallbackTextRes),
                    style = Typography.h5.copy(
                        color = Colors.primaryBackground
                    )
                )
            }
            // This uses the same blank test as the fallback above, so the clear image appears
            // exactly when real text is shown. Its clickable has no enabled flag, so onClear still
            // fires when enabled is false.
            if (!text.isNullOrBlank()) {
                Image(
                    painter = painterResource(DrawableIds.ic_close_white),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .clickable { onClear() },
                    alignment = Alignment.CenterEnd,
                )
            }
        }

        // The padding comes after fillMaxWidth, so the line spans the full width with 4.dp of
        // space above and below it.
        Divider(
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = 4.dp, horizontal = 0.dp)
            ,
            color = Colors.primaryBackground)
    }
