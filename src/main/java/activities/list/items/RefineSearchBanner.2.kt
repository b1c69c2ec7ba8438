package activities.list.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dimens.scaledDp
import dimens.scaledSp
import model.RefineSearchBannerData
import modifiers.makeClickable
import resources.R
import theme.DawnColors
import theme.DawnTypography

/**
 * Renders a dismissible banner from server-style data. Every color field is a string that may fail
 * to parse, so each one falls back to a theme color instead of failing the composition.
 */
@Composable
fun RefineSearchBannerUI(
    modifier: Modifier = Modifier,
    data: RefineSearchBannerData,
    onCloseButtonClicked: (Long, Long) -> Unit,
    onActionClicked: () -> Unit
) {
    // The border color comes from the data, so an unparseable lineColor still draws a border, in
    // the bannerBorder theme color.
    val lineColor = getColor(data.lineColor, DawnColors.bannerBorder)
    val headingColor = getColor(data.headingColor, DawnColors.bannerHeading)
    val descriptionColor = getColor(data.descriptionColor, DawnColors.bannerDescription)
    val actionColor = getColor(data.actionColor, DawnColors.bannerAction)
    val backgroundColor = getColor(data.backgroundColor, DawnColors.bannerBackground)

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
        // The background sits on the Row rather than the card, so the card's surface color only
        // shows where the Row does not cover it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentWidth()
                .background(backgroundColor),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // A weight of 1f lets the text column take all width left after the close button, so
            // long text wraps instead of pushing the button off the card.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.heading,
                    modifier = Modifier.padding(
                        start = scaledDp(8),
                        top = scaledDp(10)
                    ),
                    color = headingColor,
                    style = DawnTypography.headline,
                )
                // With an action below, the bottom padding drops to 0 and the action text supplies
                // the 10 of bottom spacing. Without one, the description closes the banner with 10
                // itself.
                Text(
                    text = data.description,
                    modifier = Modifier.padding(
                        start = scaledDp(8),
                        end = scaledDp(10),
                        top = scaledDp(5),
                        bottom = if (data.hasAction) scaledDp(0) else scaledDp(10)
                    ),
                    color = descriptionColor,
                    style = DawnTypography.body,
                )
                // The action text is only shown and clickable when hasAction is true. The action
                // string is ignored otherwise.
                if (data.hasAction) {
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

            // Both ids are passed back so the caller can tell which banner was closed. The banner
            // does not hide itself.
            IconButton(
                onClick = { onCloseButtonClicked(data.primaryId, data.secondaryId) },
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
        // parseColor throws on malformed input, for example a missing '#' or a wrong length. Any
        // exception here yields the fallback. Parsing runs again on every recomposition.
        Color(android.graphics.Color.parseColor(color))
    } catch (e: Exception) {
        fallback
    }
