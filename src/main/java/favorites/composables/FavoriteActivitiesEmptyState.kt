/*
 * Shows an empty favourites message as a centred column of icon, title, sentence and button, and
 * passes the button's click straight to the caller's callback without keeping any state.
 */
package favorites.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography
import app.resources2.R
import app.compose.composables.PrimaryButton

@Composable
fun FavoriteActivitiesEmptyState(
    onStartExploringButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, then full width and 16dp side padding; each
    // child below adds its own 16dp top gap.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the icon as decorative, and Color.Unspecified keeps the
        // drawable's own colours instead of tinting it.
        Icon(
            painter = painterResource(R.drawable.ic_no_fav),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Text(
            text = stringResource(R.string.favourites_empty_title),
            modifier = Modifier.padding(top = 16.dp),
            style = Typography.h4.copy(color = Colors.body),
        )
        // Only this sentence sets centred text alignment, so its wrapped lines centre within its
        // own width.
        Text(
            text = stringResource(R.string.favourites_empty_sentence),
            modifier = Modifier.padding(top = 16.dp),
            style = Typography.h6.copy(color = Colors.body, textAlign = TextAlign.Center),
        )
        PrimaryButton(
            text = stringResource(R.string.favourites_exploring_button),
            modifier = Modifier.padding(top = 16.dp),
            onClick = onStartExploringButtonClicked,
        )
    }
}
