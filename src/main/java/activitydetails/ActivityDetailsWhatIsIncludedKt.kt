/*
 * Builds the "what's included" section of an activity's details screen. It shows a heading, then
 * groups of included experiences with an "or" label between them, then an expandable description,
 * and, in the gift case, an information panel. The public composable decides from its parameters
 * which private composables run and in what order. Data only flows down from the parameters, and
 * the single callback flows back up from the panel's link button.
 */
package activitydetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import app.compose.composables.ImageCard
import app.compose.composables.PrimaryTextButton
import wp.TextExpandable
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.replaceKeyValue
import com.norvino.beneficiary.core.utils.removeBoldTags
import com.norvino.beneficiary.core.utils.styleWord
import ir.kaaveh.sdpcompose.sdp
import kotlinx.collections.immutable.ImmutableList
import theme.Colors
import theme.Typography

/**
 * Each inner list of includedExperiences is one group of alternatives. Groups are drawn in list
 * order, and each group's index is passed along so that only groups after the first get a
 * separator. The panel shows only for isGiftSource true with fromSourceBox false; for example,
 * isGiftSource true with fromSourceBox true shows no panel.
 */
@Composable
fun ActivityDetailsWhatIsIncluded(
    includedExperiences: ImmutableList<List<String>>,
    includedDescription: String,
    titleOfImage: String?,
    descriptionOfImage: String?,
    isGiftSource: Boolean,
    fromSourceBox: Boolean,
    onWhatIsThisButtonClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
    )
    {
        Text(
            text = stringResource(StringIds.whats_included_label),
            modifier = Modifier.padding(start = 16.dp),
            style = Typography.sectionTitles.copy(
                color = Colors.titlesHeadings,
                textAlign = TextAlign.Start
            )
        )
        // When the outer list is empty, the padded group column is skipped entirely, so none of
        // its top or horizontal padding is added.
        if( !includedExperiences.isEmpty() ) {
            Column(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .padding(horizontal = 16.dp)

            ){
                includedExperiences.forEachIndexed { index, experiences ->
                    ActivityDetailsWhatIsIncludedItem(index, experiences)
                }
            }

        }

        // This is called whatever includedExperiences holds, with a limit of five lines passed as
        // maxLines.
        TextExpandable(
            includedDescription,
            Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 4.dp),
            style = Typography.body1.copy(color = Colors.body, textAlign = TextAlign.Start),
            maxLines = 5
        )
        if (isGiftSource && !fromSourceBox) {
            // Even when this branch runs, the helper draws nothing if either image value is null.
            ActivityDetailsWhatIsIncludedBoxInformation(titleOfImage, descriptionOfImage, onWhatIsThisButtonClicked)
        }
    }
}

@Composable
private fun ActivityDetailsWhatIsIncludedBoxInformation(
    titleOfImage: String?,
    descriptionOfImage: String?,
    onWhatIsThisButtonClicked: () -> Unit
) {
    // Renders nothing unless both values are non-null. titleOfImage is passed to ImageCard as
    // image, while descriptionOfImage is used as the text.
    if( titleOfImage != null && descriptionOfImage != null) {

        // Modifier order matters here. The first horizontal and bottom padding come before
        // background, so they act as margins outside the coloured area. The padding after
        // background insets the content inside it, with 16dp at the top but none added at the
        // bottom.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp)
                .fillMaxWidth()
                .background(Colors.secondaryBackground)
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
        ) {
            ImageCard(
                image = titleOfImage,
                null,
                modifier = Modifier
                    .size(64.dp),
                placeholder = DrawableIds.ic_box_placeholder,
            )

            Column(modifier = Modifier) {
                // The resource text goes through removeBoldTags, then replaceKeyValue with the key
                // source_box_title and descriptionOfImage. That same descriptionOfImage is then
                // given to styleWord with body1Bold.
                val bookButtonText = stringResource(StringIds.plus_source_box).removeBoldTags()
                    .replaceKeyValue("source_box_title", descriptionOfImage)
                Text(
                    text = bookButtonText.styleWord(
                        descriptionOfImage,
                        Typography.body1Bold,
                    ),
                    modifier = Modifier.padding(start = 16.dp),
                    style = Typography.body1.copy(color = Colors.body)
                )
                PrimaryTextButton(
                    text = stringResource(StringIds.plus_source_box_details_link),
                    modifier = Modifier.padding(start = 4.dp),
                    onClick = onWhatIsThisButtonClicked
                )
            }

        }
    }

}

/**
 * The index is the group's position in the outer list. Every group except the first gets an "or"
 * label above it, so three groups produce two labels.
 */
@Composable
private fun ActivityDetailsWhatIsIncludedItem(index: Int, experiences : List<String>){
    Column {
        if (index > 0) {
            Text(
                text = stringResource(StringIds.or_experiences),
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 12.dp)
                ,
                style = Typography.body1.copy(color = Colors.body)
            )
        }
        // This index shadows the parameter and counts rows within one group. The first row gets no
        // top padding and later rows get 4.sdp, so a group of three gets 0, 4.sdp and 4.sdp.
        experiences.forEachIndexed { index, experience ->
            val padding = if( index == 0 ) 0.dp else 4.sdp
            Row(
                modifier = Modifier.padding(top = padding),
                verticalAlignment = Alignment.CenterVertically,
            ){
                // Color.Unspecified applies no tint, so the drawable keeps its own colours. The
                // null contentDescription marks the icon as decorative.
                Icon(
                    painter = painterResource(DrawableIds.ic_included),
                    contentDescription = null,
                    modifier = Modifier,
                    tint = Color.Unspecified
                )
                Text(
                    text = experience,
                    modifier = Modifier
                        .padding(start = 8.dp)
                    ,
                    style = Typography.body1.copy(color = Colors.body)
                )
            }
        }
    }

}
