/*
 * Provides the Compose building blocks of a collapsible filter section. FilterSection lays out a
 * clickable header and an animated body; the title and selection composables fill the header
 * slots; the FilterType containers arrange options in a column or a wrapping row; and the Option
 * composables each draw one choosable item. Callers pass slot lambdas and flags. No state lives
 * here, so the caller must hold expansion and selection and change them through the click
 * callbacks.
 */
package app.filters.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import theme.Colors
import theme.Typography

/**
 * The pieces every booking filter section is built from: a header (title, the current selection
 * when collapsed or not, and the expand/collapse arrow) over the option list, which is shown only
 * while the section is expanded.
 */
@Composable
fun FilterSection(
    isExpanded: Boolean,
    isShowingSelectedFilters: Boolean,
    title: @Composable () -> Unit,
    selectedFilters: @Composable () -> Unit,
    filterTypeSection: @Composable () -> Unit,
    onCollapseExpandClicked: () -> Unit,
) {
    // The background sits on the whole column, so the header, the expanded body and the divider
    // share one surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.primaryBackground),
    ) {
        // The whole header row, padding included, is the tap target, so a tap anywhere on it calls
        // the collapse/expand callback. The section never flips isExpanded itself.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onCollapseExpandClicked)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Weight 1 gives the title column all the width left over after the arrow, which keeps
            // the arrow at the right edge however long the title is.
            Column(modifier = Modifier.weight(1f)) {
                title()
                // The selection line is shown under the title only when something is selected.
                if (isShowingSelectedFilters) {
                    selectedFilters()
                }
            }
            // The arrow has no content description, so accessibility services treat it as
            // decorative; the header's state must be conveyed by the title slots.
            Icon(
                imageVector = if (isExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                tint = Colors.icons,
            )
        }
        // The body animates in and out, and once the exit animation ends it leaves composition, so
        // the option composables do not keep running while the section is collapsed.
        AnimatedVisibility(visible = isExpanded) {
            Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
                filterTypeSection()
            }
        }
        // The divider sits outside the animated block, so it stays under the header even while the
        // section is collapsed.
        HorizontalDivider(color = Colors.neutrals100)
    }
}

/**
 * Plain-text section title in the bold body style, used directly or through the resource variants
 * below.
 */
@Composable
fun SectionLabelTitle(title: String) {
    Text(text = title, style = Typography.body1Bold.copy(color = Colors.titlesHeadings))
}

@Composable
fun SectionLabelTitleRes(@StringRes titleId: Int) {
    // Resolves the resource to a string during composition and reuses the plain title, so both
    // variants look identical.
    SectionLabelTitle(stringResource(titleId))
}

/** A title made of an icon (e.g. the TripAdvisor logo) followed by its label. */
@Composable
fun SectionImageLabelTitleRes(@DrawableRes iconId: Int, @StringRes titleId: Int) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The icon is fixed at 20 dp high and has no content description, so only the label next
        // to it is read out.
        Image(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.height(20.dp),
        )
        SectionLabelTitleRes(titleId)
    }
}

/**
 * The selected option under the section title: its text and, when given, its image (loaded from
 * the URL, e.g. a rating picture).
 */
@Composable
fun SectionSelectedFilters(
    text: String?,
    modifier: Modifier = Modifier,
    image: String? = null,
) {
    // The caller's modifier goes to the image only; the row always keeps a 4 dp gap below the
    // title.
    Row(
        modifier = Modifier.padding(top = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Either part may be null. With both null the row is empty but still adds its 4 dp of top
        // padding.
        if (image != null) {
            AsyncImage(model = image, contentDescription = null, modifier = modifier)
        }
        if (text != null) {
            Text(text = text, style = Typography.body2.copy(color = Colors.primary500))
        }
    }
}

/** First selected label, followed by "+N" when more options are selected. */
@Composable
fun SectionSelectedFiltersDetailed(label: String, summary: String?) {
    // A null summary shows the label alone; otherwise the summary follows a plus sign. For
    // example, label "Spain" with summary "2" gives "Spain +2".
    SectionSelectedFilters(text = if (summary != null) "$label +$summary" else label)
}

/**
 * Stacks one caller-drawn row per option, in list order, with 4 dp between rows. The option lambda
 * decides how each option looks and reacts.
 */
@Composable
fun <T> FilterTypeRadio(options: ImmutableList<T>, option: @Composable (T) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        options.forEach { option(it) }
    }
}

/**
 * Lays options out exactly as the radio container does; the option lambda supplies the checkbox
 * rows.
 */
@Composable
fun <T> FilterTypeCheckbox(options: ImmutableList<T>, option: @Composable (T) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        options.forEach { option(it) }
    }
}

/** Options as square chips that wrap onto as many rows as needed. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun <T> FilterTypeSquare(options: ImmutableList<T>, option: @Composable (T) -> Unit) {
    // Options fill each row from the start with 8 dp between chips and between rows, and a new row
    // begins when the next chip does not fit.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        options.forEach { option(it) }
    }
}

/**
 * A radio row: the button, then the label (a string resource) and/or an image from a URL. A
 * disabled option is dimmed and cannot be picked.
 */
@Composable
fun RadioOption(
    @StringRes labelRes: Int?,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    image: String? = null,
) {
    // Disabling dims the whole row to 40% opacity and turns off the row's click, so taps on a
    // disabled option do nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (enabled) 1f else 0.4f)
            .clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button is given the same callback as the row, so tapping the button itself or
        // anywhere else in the row reaches onClick.
        RadioButton(selected = selected, onClick = onClick, enabled = enabled)
        // The image comes before the label. With both null only the button shows, and the caller's
        // modifier is applied to the image alone.
        if (image != null) {
            AsyncImage(model = image, contentDescription = null, modifier = modifier)
        }
        if (labelRes != null) {
            Text(text = stringResource(labelRes), style = Typography.body1.copy(color = Colors.body))
        }
    }
}

@Composable
fun CheckboxOption(
    text: String,
    selected: Boolean,
    isEnabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // A tap on the row reports the opposite of selected, which is the same value the checkbox
    // itself passes, so both targets toggle alike. The caller must store the new value for the
    // tick to change.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (isEnabled) 1f else 0.4f)
            .clickable(enabled = isEnabled) { onCheckedChange(!selected) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked = selected, onCheckedChange = onCheckedChange, enabled = isEnabled)
        Text(text = text, style = Typography.body1.copy(color = Colors.body))
    }
}

/** A square chip, outlined when selected; a disabled chip is dimmed and cannot be picked. */
@Composable
fun SquareOption(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // One 4 dp rounded shape serves both the border and the fill, so their corners line up.
    val shape = RoundedCornerShape(4.dp)
    // A selected chip gets a 2 dp primary border on a light fill, and an unselected chip a 1 dp
    // neutral border on the normal background. Because padding comes after clickable, the whole
    // padded chip is the tap target and the padding sits inside the border.
    Text(
        text = label,
        modifier = Modifier
            .alpha(if (enabled) 1f else 0.4f)
            .border(
                BorderStroke(if (selected) 2.dp else 1.dp, if (selected) Colors.primary500 else Colors.neutrals300),
                shape,
            )
            .background(if (selected) Colors.primary50 else Colors.primaryBackground, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        style = Typography.body1.copy(color = Colors.titlesHeadings),
    )
}
