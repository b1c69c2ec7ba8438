/*
 * Shows the Plus tab's title banner: a tick icon beside a title and an intro text. Its layout
 * matches IncludedPlusSectionTitle with three differences: it has no bottom padding, it colours
 * the title with highlight500, and it shows the intro text as stored instead of passing it through
 * replaceKeyValue.
 */
package plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import app.util.replaceKeyValue

@Composable
internal fun PlusTabTitleBanner() {

    // With no padding on the row, the banner is only as tall as its tallest child.
    Row(
        modifier =
        Modifier
            .background(Colors.primaryBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is untinted and decorative: Color.Unspecified keeps its own colours, and the
        // null description leaves it out for accessibility services.
        Icon(
            painter = painterResource(DrawableIds.ic_plus_tick),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // copy keeps the section title style and changes only its colour.
            Text(
                text = stringResource(StringIds.plus_intro_title).replaceKeyValue("brand", "Giftly"),
                style = Typography.sectionTitles.copy(
                    color = Colors.highlight500
                )
            )
            // Unlike the title, this string is shown without any brand substitution.
            Text(
                text = stringResource(StringIds.plus_intro_text),
                style = Typography.body1,
                modifier = Modifier.padding(top = 8.dp)
            )
        }

    }
}
