/*
 * Full-width outlined "see more" button tied to one stay tab.
 */
package app.ui.included

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.composables.PrimaryOutlineButton
import app.resources2.StringIds
import app.tabs.ActivityListStayTab

/**
 * The click lambda captures tab, so the handler learns which tab the button belongs to without the
 * caller building one closure per tab.
 */
@Composable
fun ActivitiesListStayViewMoreButton(
    tab: ActivityListStayTab,
    onViewMoreClicked: (ActivityListStayTab) -> Unit,
) = PrimaryOutlineButton(
    modifier = Modifier
        .fillMaxWidth(),
    text = stringResource(StringIds.see_more),
    onClick = { onViewMoreClicked(tab) }
)
