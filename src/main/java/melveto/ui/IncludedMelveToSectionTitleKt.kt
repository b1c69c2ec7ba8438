/*
 * Draws a full-width row with a tinted nights icon beside a sentence built from the extra-nights
 * text template and the given count of included nights.
 */
package melveto.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.replaceKeyValues
import theme.Typography

@Composable
fun IncludedMelveToSectionTitle(includedNights: Int) {
    // One 8 dp value sets both the row's bottom padding and the gap between the icon and the text.
    val padding = 8f
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = padding.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so screen readers skip it and the sentence carries
        // the meaning.
        Icon(painterResource(DrawableIds.ic_nights), contentDescription = null, tint = colorResource(ColorResources.extra_nights_color))
        // The template always describes exactly one extra night: with 3 included nights,
        // number_nights becomes 4, included_nights 3 and extra_nights 1.
        Text(
            stringResource(StringIds.filter_info_extra_nights).replaceKeyValues(
                "number_nights" to (includedNights + 1).toString(),
                "included_nights" to includedNights.toString(),
                "extra_nights" to "1"
            ),
            modifier = Modifier.padding(start = padding.dp),
            style = Typography.body1
        )
    }
}
