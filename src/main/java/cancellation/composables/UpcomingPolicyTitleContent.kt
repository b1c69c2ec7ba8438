/*
 * Shows the upcoming policy title from string resources in the subtitle typography; it serves as
 * the top bar title.
 */
package cancellation.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import theme.AppTypography
import app.designsystem.R.string as StringIds

@Composable
fun UpcomingPolicyTitleContent() {
    Text(
        text = stringResource(id = StringIds.upcoming_policy_title),
        style = AppTypography.subtitle
    )
}
