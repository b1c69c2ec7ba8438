/*
 * Builds a "what's included" section: a padded card with a heading, followed by one row per
 * included experience. includedList sets up the outer layout and passes each string to the private
 * includedItem, which pairs a fixed drawable with the text.
 */
package app.upcoming.ui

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import app.resources.R
import theme.Colors
import theme.Typography

@Composable
private fun includedItem(text: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Unspecified tint keeps the drawable's own colours, and a null description marks the icon
        // as decorative, so screen readers announce only the text.
        Icon(
            painter = painterResource(R.drawable.ic_included),
            contentDescription = null,
            tint = Color.Unspecified
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            style = Typography.body1.copy(
                color = Colors.body
            )
        )
    }
}

@Composable
fun includedList(
    includedExperiences: ImmutableList<String>,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so its constraints apply before the full
    // width, the background and the 16dp padding.
    Column(
        modifier.fillMaxWidth()
            .background(color = Colors.primaryBackground).padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.whats_included_string),
            style = Typography.sectionTitles.copy(
                color = Colors.titlesHeadings,
                textAlign = TextAlign.Start
            )
        )
        // spacedBy adds 8dp only between rows, not before the first or after the last. An empty
        // list leaves just the heading.
        Column(
            Modifier.padding(top = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Rows follow list order, and duplicate strings produce duplicate rows.
            includedExperiences.forEach { item ->
                includedItem(item)
            }
        }
    }
}
