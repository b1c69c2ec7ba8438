/*
 * Draws the header of a landing screen: an image card, a centred title, and below them either a
 * row of counts or a shimmering bar while isLoading is true. The image and title are drawn in both
 * states, with nulls turned into empty strings. Only the detail row switches between the real
 * counts and LandingLoadingInfo, so the layout above it stays put when loading ends.
 */
package booking.landing.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import app.compose.composables.ImageCard
import app.place.Image as ImageInfo
import app.resources2.DrawableIds
import shimmer.ShimmerBox
import shimmer.ShimmerContainer
import theme.Colors
import theme.Typography

/**
 * This is a half-width bar with rounded ends that stands in for the count row. It uses an 800 ms
 * shimmer pass with an 800 ms delay and Colors.neutrals100 as the highlight colour.
 */
@Composable
private fun LandingLoadingInfo() =
    ShimmerContainer(
        modifier = Modifier.fillMaxWidth(0.5f).clip(RoundedCornerShape(80)),
        colorCenter = Colors.neutrals100,
        barAngle = 30f,
        durationMillis = 800,
        delayMillis = 800,
    ) {
        // A single 20.dp-high box roughly matches the 20.dp icons in the real row, so the height
        // changes little when loading finishes.
        ShimmerBox(Modifier.fillMaxWidth().height(20.dp))
    }

@Composable
fun LandingTopInfo(
    isLoading: Boolean,
    image: ImageInfo?,
    title: String?,
    peopleCount: String?,
    melveTo: Int?
) =
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null image or null url becomes an empty string rather than null, and
        // ic_box_placeholder is passed along as the placeholder. The card is a fixed 110.dp
        // square.
        ImageCard(
            image = image?.url.orEmpty(),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .size(110.dp),
            placeholder = DrawableIds.ic_box_placeholder
        )

        // Title
        Text(
            text = title.orEmpty(),
            modifier = Modifier.padding(top = 16.dp),
            style = Typography.h4.copy(color = Colors.secondaryBackground),
            textAlign = TextAlign.Center
        )

        // If peopleCount is null and melveTo is missing or not positive, the row is still added
        // but stays empty, keeping only its 6.dp top padding.
        if (!isLoading) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Any non-null string is shown as given, including an empty one, which still draws
                // the icon.
                peopleCount?.let { numberPeopleString ->
                    Image(
                        painter = painterResource(DrawableIds.ic_number_people),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                    Text(
                        text = numberPeopleString,
                        modifier = Modifier.padding(start = 8.dp),
                        style = Typography.body2
                            .copy(
                                color = Colors.secondaryBackground
                            )
                    )
                }

                // Only a positive value is shown: null, 0 or a negative number hides both icon and
                // text, while 3 shows "3". The 22.dp start padding stays even when the people
                // group is absent, which shifts this group slightly right in the centred row.
                melveTo?.takeIf { it > 0 }?.let { nMelveTo ->
                    Image(
                        painter = painterResource(DrawableIds.ic_melveto),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 22.dp)
                            .size(20.dp)
                    )
                    // The number is turned into plain text as is, with no formatting or grouping.
                    Text(
                        text = "$nMelveTo",
                        modifier = Modifier.padding(start = 8.dp),
                        style = Typography.body2
                            .copy(
                                color = Colors.secondaryBackground
                            )
                    )
                }
            }
        } else {
            // The loading bar replaces the whole count row, so none of the counts are shown while
            // loading, even ones that are already known.
            LandingLoadingInfo()
        }
    }
