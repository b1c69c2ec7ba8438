package activities.list.items

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import banner.SearchBanner

/**
 * Shows a banner's title, message and action; the action reports the banner id and position so the
 * caller knows which banner was used.
 */
@Composable
fun RefineSearchBanner(
    modifier: Modifier = Modifier,
    banner: SearchBanner,
    onButtonClicked: (Long, Long) -> Unit,
    onCloseClicked: () -> Unit,
) {
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = banner.title,
                modifier = Modifier.weight(1f),
            )
            // Closing is left to the caller; this composable keeps no dismissed state and shows
            // the banner for as long as it is composed.
            IconButton(onClick = onCloseClicked) {
                Icon(
                    painter = painterResource(DrawableIds.ic_close),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Magenta,
                )
            }
        }
        Text(text = banner.message)
        // The id and position are read when clicked, so they come from the banner passed in at the
        // latest composition.
        TextButton(onClick = { onButtonClicked(banner.id, banner.position) }) {
            Text(text = banner.buttonText)
        }
    }
}

@Preview
@Composable
private fun RefineSearchBannerPreview() {
    Surface {
        // The preview passes its arguments by position, so it depends on the SearchBanner
        // constructor order; changing that order breaks it or silently shifts values.
        RefineSearchBanner(
            banner = SearchBanner(
                4677L,
                "It's busy at the moment.",
                "You'll get more options if you search for mid-week or without a location.",
                "Change search criteria",
                "#1C1C1C",
                "#595959",
                "#EB5F40",
                "#FDEFEC",
                "#F9CDC4",
                true,
                false,
                1L,
            ),
            onButtonClicked = { _, _ -> },
            onCloseClicked = {},
        )
    }
}
