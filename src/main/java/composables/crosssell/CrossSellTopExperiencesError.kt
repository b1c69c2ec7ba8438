/*
 * Shows a centred card with a warning icon above a title and a description, both taken from the
 * cross-sell top experiences no-results string resources. The single Column centres all three
 * children horizontally and sets the spacing between them through per-child padding.
 */
package composables.crosssell

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

@Composable
fun UpcomingActivityErrorCard(){
    // Padding is applied before background, so the 5dp sides and top and the 10dp bottom show the
    // parent's colour rather than primaryBackground.
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = 5.dp,
            end = 5.dp,
            top = 5.dp,
            bottom = 10.dp
        )
        .background(Colors.primaryBackground), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally){

        // The null passed positionally is the content description, so accessibility services get
        // no label for the icon. Its 55dp top padding matches the description's 55dp bottom
        // padding.
        Image(
            painter = painterResource(id = DrawableIds.ic_warning_round),
            null,
            modifier = Modifier.padding(
                start = 0.dp,
                end = 0.dp,
                top = 55.dp,
                bottom = 18.dp
            )
        )

        Text(text = stringResource(id = StringIds.cross_sell_top_exp_no_results_title), textAlign = TextAlign.Center, style = Typography.sectionTitles)
        // The second positional argument is the modifier. Its 5dp top separates the description
        // from the title, and the 55dp bottom closes the card.
        Text(
            text = stringResource(id = StringIds.cross_sell_top_exp_no_results_desc),
            Modifier.padding(
                start = 0.dp,
                end = 0.dp,
                top = 5.dp,
                bottom = 55.dp
            ), textAlign = TextAlign.Center, style = Typography.body1
        )

    }
}
