/*
 * Draws a bordered promotional card: a looping Lottie animation, a weighted text and a close icon
 * share one row, and a primary text button sits below it. The caller supplies both click handlers,
 * so whatever showing or hiding follows a click happens outside this composable.
 */
package app.ui.included

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryTextButton
import app.resources2.RawResources
import app.resources2.StringIds
import app.util.replaceKeyValue
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import theme.Colors
import theme.Typography

@Composable
fun IncludedTabPlusBanner(modifier: Modifier = Modifier,onShowButtonClicked: () -> Unit, onCloseButtonClicked: () -> Unit) = ElevatedCard(
    modifier = modifier.border(1.dp, Colors.highlight500, RoundedCornerShape(8.dp)),
    colors = CardDefaults.elevatedCardColors(
        containerColor = Colors.primaryBackground
    ),
    elevation = CardDefaults.elevatedCardElevation(
        defaultElevation = 4.dp
    ),
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {

        // The composition loads asynchronously through the delegated state, and Int.MAX_VALUE
        // iterations make the animation repeat practically without end while the banner is shown.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawResources.promotional_banner_animation_raw))
        LottieAnimation(
            composition,
            modifier = Modifier
                .width(45.dp)
                .height(53.dp)
                .padding(start = 8.dp, top = 16.dp),
            iterations = Int.MAX_VALUE
        )
        // weight(1f) gives the text all the width left after the fixed 45dp animation and the icon
        // button, so long copy wraps instead of pushing the close icon out of the row.
        Text(
            text = stringResource(StringIds.plus_all_tab_plus_promo_text).replaceKeyValue("brand", "Acme"),
            style = Typography.body1,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp)
                .padding(top = 20.dp)
        )
        IconButton(onClick = onCloseButtonClicked, content = PlusBannerComposables.closeIconContent)
    }
    // The card content stacks vertically, so this button lands under the row; its 41dp start inset
    // is a fixed value and does not follow the text's measured position.
    PrimaryTextButton(modifier = Modifier
        .padding(start = 41.dp)
        .padding(bottom = 4.dp), text = stringResource(StringIds.plus_all_tab_plus_link_text),onClick = onShowButtonClicked )
}
