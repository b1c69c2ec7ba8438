/*
 * Draws a bottom call-to-action bar: a 3dp shadow strip and a divider on top, then a padded row
 * with a single full-width button. A tap on the button is forwarded unchanged to
 * onWebViewButtonClicked.
 */
package activitydetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryButton
import app.resources2.StringIds
import modifiers.topShadow

@Composable
fun ActivityDetailsWebViewCta(
    onWebViewButtonClicked: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // This 3dp spacer exists only to carry the topShadow modifier above the divider.
        Spacer(
            Modifier
                .height(3.dp)
                .fillMaxWidth()
                .topShadow()
        )
        HorizontalDivider()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            PrimaryButton(
                text = stringResource(id = StringIds.cta_toolbar_website),
                modifier = Modifier.weight(1f),
                onClick = onWebViewButtonClicked
            )
        }
    }
}
