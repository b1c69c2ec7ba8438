/*
 * Builds a call-to-action bar from a price, a label, a main button and an optional secondary icon
 * button. AdvancedCta turns its strings, optional icon and callbacks into composable slots and
 * passes them to InternalCta. InternalCta lays them out in one full-width row: the secondary
 * button, then the price above the label, then a flexible gap, and the main button at the end.
 */
package app.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography

@Composable
fun AdvancedCta(
    price: String,
    label: String,
    actionText: String,
    icon: Int?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    secondaryAction: (() -> Unit)? = null,
    onMainActionButtonClicked: () -> Unit,
) {
    InternalCta(
        price = { Text(price, style = Typography.body1Bold) },
        button = {
            if (icon != null) {
                PrimaryButtonWithIcon(
                    text = actionText,
                    icon = icon,
                    onClick = onMainActionButtonClicked,
                    enabled = enabled,
                )
            } else {
                PrimaryButton(
                    text = actionText,
                    enabled = enabled,
                    onClick = onMainActionButtonClicked,
                )
            }
        },
        modifier = modifier.background(Colors.primaryBackground),
        secondary = if (secondaryAction == null) null else {
            @Composable {
                IconButton(onClick = secondaryAction) {
                    Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                }
            }
        },
        label = { Text(label, style = Typography.body1.copy(color = Colors.primary500)) }
    )
}

@Composable
private fun InternalCta(
    price: @Composable () -> Unit,
    button: @Composable () -> Unit,
    modifier: Modifier,
    secondary: (@Composable () -> Unit)?,
    label: (@Composable () -> Unit)?,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When the slot is null nothing is drawn, and the column's 16 dp start padding then sits
        // directly after the row's own 8 dp padding.
        secondary?.invoke()
        Column(modifier = Modifier.padding(start = 16.dp)) {
            price()
            Spacer(Modifier.height(4.dp))
            // The 4 dp spacer above is drawn even when label is null, so the price keeps the same
            // gap below it either way.
            label?.invoke()
        }
        // The weighted spacer takes all width the other children leave free, so the main button is
        // always pushed to the row's end edge.
        Spacer(Modifier.weight(1f))
        button()
    }
}
