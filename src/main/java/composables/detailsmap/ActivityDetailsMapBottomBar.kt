/*
 * Lays out a bar with a title and description on the left and up to two action buttons on the
 * right. Buttons appear only for the flags that are true, and each invokes its own callback. The
 * intrinsic row height lets the button row fill the text column's height, so the buttons stay
 * vertically centered against the text.
 */
package composables.detailsmap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography

@Composable
fun ActivityDetailsMapBottomBar(
    title: String,
    description: String,
    showPhoneButton: Boolean,
    showCarButton: Boolean,
    onPhoneButtonClicked: () -> Unit,
    onCarButtonClicked: () -> Unit
) {
    // `IntrinsicSize.Max` sizes the row to its tallest child's intrinsic height, which gives the
    // buttons row's `fillMaxHeight` a bounded value to fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(Colors.primaryBackground)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Text column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title sits above the description, with 4 dp between them. Both strings are shown
            // as given, even when empty.
            Text(
                text = title,
                style = Typography.sectionTitles
            )
            Text(
                text = description,
                modifier = Modifier.padding(top = 4.dp),
                style = Typography.body1
            )
        }

        // Buttons row
        if (showPhoneButton || showCarButton) {
            // This row and its 16 dp start gap exist only when at least one flag is true. With
            // both flags false, the text column takes the full width.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The phone and car buttons are independent. With both flags true, the phone
                // button comes first, to the left of the car button.
                if (showPhoneButton) {
                    FilledIconButton(
                        onClick = onPhoneButtonClicked,
                        shape = MaterialTheme.shapes.small,
                        colors = IconButtonDefaults.filledIconButtonColors(Colors.primary500),
                        content = BottomBarComposables.callIconLambda
                    )
                }
                // Uses the same shape and color as the phone button, so the two differ only in
                // their icon and callback.
                if (showCarButton) {
                    FilledIconButton(
                        onClick = onCarButtonClicked,
                        shape = MaterialTheme.shapes.small,
                        colors = IconButtonDefaults.filledIconButtonColors(Colors.primary500),
                        content = BottomBarComposables.directionsIconLambda
                    )
                }
            }
        }
    }
}
