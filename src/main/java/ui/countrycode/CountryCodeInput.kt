/*
 * Draws a tappable dial code field as a column: a row with the code text and a tinted arrow icon,
 * then a divider that serves as the underline. The caller owns the picker and the current code;
 * the field only shows countryCode and reports taps.
 */
package ui.countrycode

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import theme.Colors
import theme.Typography

/**
 * Read-only dial code field ("+33") beside a phone number field: the code with a drop-down arrow
 * over an underline. It cannot be typed into; a tap calls [onClick], which opens the picker.
 */
@Composable
fun CountryCodeInput(
    modifier: Modifier = Modifier,
    countryCode: String,
    onClick: () -> Unit,
) {
    // The fixed width keeps the field from resizing as codes change, and the click area covers the
    // whole column, underline included.
    Column(modifier = modifier.width(IntrinsicWidth).clickable(onClick = onClick)) {
        Row(
            modifier = Modifier.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = countryCode, style = Typography.body1.copy(color = Colors.body))
            // The content description is null because the arrow is decoration, so accessibility
            // reads only the code.
            Icon(
                painter = painterResource(id = DrawableIds.ic_arrow_down_pressed),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp).size(16.dp),
                tint = Colors.primary500,
            )
        }
        HorizontalDivider(color = Colors.neutrals100)
    }
}

// Wide enough for the longest dial codes with the arrow.
private val IntrinsicWidth = 88.dp
