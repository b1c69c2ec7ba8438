/*
 * Six Material 3 button variants sharing one look: labels use Typography.buttonAndLinks and
 * colours come from theme.Colors. Most variants pass their colours through ButtonDefaults and set
 * the label colour to Color.Unspecified. The label then takes the content colour the button
 * supplies, so it changes with it when the button is disabled. PrimaryTextButtonWithIcon is the
 * exception: it writes its colour into the text style directly.
 */
package app.compose.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography

/**
 * Filled call-to-action: the primary colour with the label in the background colour, on one line.
 * A disabled button takes the neutral colours.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // enabled sets both clickability and the colour pair: primary500 behind primaryBackground when
    // on, neutrals100 behind neutrals500 when off.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.primary500,
            contentColor = Colors.primaryBackground,
            disabledContainerColor = Colors.neutrals100,
            disabledContentColor = Colors.neutrals500,
        ),
    ) {
        // Color.Unspecified lets the label take the button's content colour. The label stays on
        // one line and ends in an ellipsis when too long.
        Text(
            text = text,
            style = Typography.buttonAndLinks.copy(color = Color.Unspecified),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * [PrimaryButton] with an icon before its label.
 */
@Composable
fun PrimaryButtonWithIcon(
    text: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Same colours as PrimaryButton. Button places its content in a row, so the icon, spacer and
    // label sit side by side.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = Colors.primary500,
            contentColor = Colors.primaryBackground,
            disabledContainerColor = Colors.neutrals100,
            disabledContentColor = Colors.neutrals500,
        ),
    ) {
        // The icon has no content description and takes the button's content colour as its tint.
        // It is 16 dp, with an 8 dp gap before the label.
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            style = Typography.buttonAndLinks.copy(color = Color.Unspecified),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Outlined call-to-action: a primary-coloured border and label on a transparent background.
 */
@Composable
fun PrimaryOutlineButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        border = BorderStroke(1.dp, if (enabled) Colors.primary500 else Colors.neutrals100),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = Colors.primary500,
            disabledContentColor = Colors.neutrals500,
        ),
    ) {
        Text(
            text = text,
            style = Typography.buttonAndLinks.copy(color = Color.Unspecified),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Text-only call-to-action in the primary colour, on one line.
 */
@Composable
fun PrimaryTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = Colors.primary500,
            disabledContentColor = Colors.neutrals500,
        ),
    ) {
        Text(
            text = text,
            style = Typography.buttonAndLinks.copy(color = Color.Unspecified),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * [PrimaryTextButton] whose label may wrap onto several lines.
 */
@Composable
fun PrimaryTextButtonNotSingleLine(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
) {
    // There is no enabled parameter, so this button can always be clicked.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(contentColor = Colors.primary500),
    ) {
        // With no maxLines or overflow set, long labels wrap. textAlign goes in through the style
        // and is centred by default.
        Text(
            text = text,
            style = Typography.buttonAndLinks.copy(color = Color.Unspecified, textAlign = textAlign),
        )
    }
}

/**
 * Text-only call-to-action with an icon before its label; icon and label take [color].
 */
@Composable
fun PrimaryTextButtonWithIcon(
    text: String,
    icon: Painter,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Colors.primary500,
) {
    // Only the content colour is set, from color; the button has no enabled parameter.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(contentColor = color),
    ) {
        // This Row centres the icon and label vertically against each other.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // color is written into both the icon tint and the text style, so both follow the
            // parameter rather than the button's content colour.
            Icon(painter = icon, contentDescription = null, tint = color, modifier = Modifier.size(16.dp))
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                style = Typography.buttonAndLinks.copy(color = color),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
