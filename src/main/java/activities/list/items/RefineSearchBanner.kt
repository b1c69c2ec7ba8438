/*
 * Provides two renderings of a dismissible banner driven by the same config type, imported under
 * two aliases. RefineSearchBanner is a plain Material layout with a title row, close icon,
 * description and text button, and a preview feeds it sample data. RefineSearchBannerUI is a
 * styled card whose colors come from strings in the config, each parsed by getColor with a theme
 * fallback. Both hand back the banner's id and dismissDuration through a two-argument callback,
 * but from different buttons: the action button in the first and the close button in the second.
 */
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
import app.cms.config.DismissibleBanner as SearchBanner
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import dimens.scaledDp
import dimens.scaledSp
import app.cms.config.DismissibleBanner as RefineSearchBannerData
import modifiers.makeClickable
import resources.R
import theme.DawnColors
import theme.DawnTypography

/**
 * The close icon calls onCloseClicked with no arguments, while the text button reports banner.id
 * and banner.dismissDuration to onButtonClicked, in that order.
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
            // The weight makes the title take all the width the close button leaves, keeping the
            // icon pinned to the end of the row.
            Text(
                text = banner.title,
                modifier = Modifier.weight(1f),
            )
            IconButton(onClick = onCloseClicked) {
                Icon(
                    painter = painterResource(DrawableIds.ic_close),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Magenta,
                )
            }
        }
        Text(text = banner.description)
        TextButton(onClick = { onButtonClicked(banner.id, banner.dismissDuration) }) {
            Text(text = banner.action)
        }
    }
}

@Preview
@Composable
private fun RefineSearchBannerPreview() {
    Surface {
        // Arguments are positional, so their order must match the constructor of the banner config
        // type.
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


/**
 * Tapping the close button reports data.id and data.dismissDuration to onCloseButtonClicked, while
 * tapping the action text calls onActionClicked without arguments. The action text exists only
 * when data.showAction is true.
 */
@Composable
fun RefineSearchBannerUI(
    modifier: Modifier = Modifier,
    data: RefineSearchBannerData,
    onCloseButtonClicked: (Long, Long) -> Unit,
    onActionClicked: () -> Unit
) {
    // Each color string is parsed on every recomposition, and a string that fails to parse
    // silently falls back to the matching theme color.
    val lineColor = getColor(data.borderColor, DawnColors.bannerBorder)
    val headingColor = getColor(data.titleTextColor, DawnColors.bannerHeading)
    val descriptionColor = getColor(data.descriptionTextColor, DawnColors.bannerDescription)
    val actionColor = getColor(data.actionColor, DawnColors.bannerAction)
    val backgroundColor = getColor(data.backgroundColor, DawnColors.bannerBackground)

    // The modifier draws the border with an 8 dp rounded shape, separate from the card's own shape
    // and its surface container color.
    ElevatedCard(
        modifier = modifier
            .border(1.dp, lineColor, RoundedCornerShape(8.dp)),
        colors = CardDefaults.elevatedCardColors(
            containerColor = DawnColors.surface
        ),
        elevation = CardDefaults.elevatedCardElevation(
            defaultElevation = 4.dp
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth()
                .background(backgroundColor),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.title,
                    modifier = Modifier.padding(
                        start = scaledDp(8),
                        top = scaledDp(10)
                    ),
                    color = headingColor,
                    style = DawnTypography.headline,
                )
                // Bottom padding is 0 when the action text follows, because that text adds its own
                // bottom padding of 10. Without the action the description supplies the 10 itself,
                // so the column always ends 10 scaled units above the card edge.
                Text(
                    text = data.description,
                    modifier = Modifier.padding(
                        start = scaledDp(8),
                        end = scaledDp(10),
                        top = scaledDp(5),
                        bottom = if (data.showAction) scaledDp(0) else scaledDp(10)
                    ),
                    color = descriptionColor,
                    style = DawnTypography.body,
                )
                if (data.showAction) {
                    Text(
                        text = data.action,
                        modifier = Modifier
                            .padding(
                                start = scaledDp(8),
                                top = scaledDp(5),
                                bottom = scaledDp(10)
                            )
                            .makeClickable {
                                onActionClicked()
                            },
                        color = actionColor,
                        style = DawnTypography.label.copy(
                            fontSize = scaledSp(11)
                        ),
                    )
                }
            }

            // Alignment.Top keeps the close icon at the top of the row, padded 10 dp on three
            // sides, while the text column takes the remaining width through its weight.
            IconButton(
                onClick = { onCloseButtonClicked(data.id, data.dismissDuration) },
                content = {
                    Image(
                        modifier = Modifier.padding(
                            start = 10.dp,
                            end = 10.dp,
                            top = 10.dp
                        ),
                        contentDescription = null,
                        painter = painterResource(R.drawable.ic_close),
                    )
                }
            )
        }
    }
}

/**
 * Parses [color] as a color string, falling back to [fallback] when it cannot be parsed.
 */
@Composable
private fun getColor(color: String, fallback: Color) =
    try {
        // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB". A malformed value like "#12"
        // throws IllegalArgumentException, which is caught here so the fallback is returned
        // instead.
        Color(android.graphics.Color.parseColor(color))
    } catch (e: Exception) {
        fallback
    }
