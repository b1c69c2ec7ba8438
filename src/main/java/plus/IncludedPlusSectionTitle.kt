/*
 * Shows a Plus section intro: a tick icon beside a column that holds a title and a body text. Both
 * are resource strings passed through replaceKeyValue with the key "brand" and a fixed brand name.
 * It takes no parameters and keeps no state.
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
internal fun IncludedPlusSectionTitle() {
    // Background comes before padding, so the 8 dp gap below the row is also filled with the
    // primary background colour.
    Row(
        modifier =
        Modifier
            .background(Colors.primaryBackground)
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified draws the drawable in its own colours, and the null description marks
        // the icon as decorative.
        Icon(
            painter = painterResource(DrawableIds.ic_plus_tick),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // fillMaxWidth gives the text column all the width left after the icon.
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(StringIds.plus_all_tab_plus_intro_title).replaceKeyValue("brand", "Giftly"),
                style = Typography.sectionTitles
            )
            // The 8 dp top padding spaces the body text from the title.
            Text(
                text = stringResource(StringIds.plus_all_tab_plus_intro_text).replaceKeyValue("brand", "Giftly"),
                style = Typography.body1,
                modifier = Modifier.padding(top = 8.dp)
            )
        }

    }
}
