/*
 * Renders the empty state of an activity list: a notice with a title, a message and a button,
 * stretched to fill the space left above a bottom-centred filter button. Both buttons only forward
 * their clicks to the caller's lambdas, and the counter is passed through so the filter button
 * appears only when a count is given.
 */
package activities.list.items

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryButton
import app.compose.composables.promptNotice
import theme.Colors
import app.util.replaceKeyValue
import theme.AppColors

/**
 * title, message and buttonText are string resource ids resolved with stringResource, not literal
 * numbers.
 */
@Composable
fun ActivityListEmpty(
    title: Int,
    message: Int,
    buttonText: Int,
    refineSearchCount: Int?,
    onRefineSearchButtonClicked: () -> Unit,
    onFilterButtonClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        promptNotice(
            title = stringResource(title),
            // fills the "brand" placeholder of the message
            message = stringResource(message).replaceKeyValue("brand", "Acme"),
            modifier = Modifier
                .background(AppColors.background)
                .weight(1f),
        ) {
            PrimaryButton(
                text = stringResource(buttonText),
                onClick = onRefineSearchButtonClicked,
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.background)
                .padding(bottom = 23.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A null refineSearchCount sets hasCount to false, so the filter row fades out; any
            // non-null count, zero included, shows it.
            FilterActionButton(
                hasCount = refineSearchCount != null,
                count = refineSearchCount,
                onButtonClicked = onFilterButtonClicked,
            )
        }
    }
}
