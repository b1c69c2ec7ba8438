/*
 * Builds centered prompt blocks that stack an icon, an optional title, a message and an optional
 * action in one column. Every public entry point ends in promptWithIcon. The notice variants go
 * through promptNoticeLayout, which always uses PromptComposableSingletons.NoSearchResultsIcon and
 * a full-width centered title. The simple variants go through promptSimpleContent, which draws a
 * drawable resource and adds a button only when both a label and a handler are supplied. String
 * and AnnotatedString versions differ only in the Text overload they call.
 */
package app.compose.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography

/**
 * Slots are emitted in a fixed order, and the 16dp spacers before the title and action appear only
 * when those slots are non-null. So with neither slot, the column is icon, a 16dp gap, then the
 * message.
 */
@Composable
internal fun promptWithIcon(
    icon: @Composable () -> Unit,
    message: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
) {
    // The padding is applied after fillMaxWidth, so the 32dp horizontal inset sits inside the full
    // width rather than widening it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 16.dp)
    ) {
        icon()
        title?.let {
            Spacer(Modifier.height(16.dp))
            title()
        }
        Spacer(Modifier.height(16.dp))
        message()
        action?.let {
            Spacer(Modifier.height(16.dp))
            action()
        }
    }
}

/**
 * Shows a plain-string message in errorMessageStyle beneath the shared notice title and icon.
 */
@Composable
fun promptNotice(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    action: (@Composable () -> Unit)? = null,
) {
    promptNoticeLayout(
        title = title,
        content = {
            Text(
                text = message,
                style = errorMessageStyle(),
            )
        },
        modifier = modifier,
        action = action,
    )
}

/**
 * The title is centered twice: by a full-width Text with TextAlign.Center and by the copied style.
 * The icon slot is the same for every caller.
 */
@Composable
private fun promptNoticeLayout(
    title: String,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    action: (@Composable () -> Unit)? = null,
) {
    promptWithIcon(
        icon = PromptComposableSingletons.NoSearchResultsIcon,
        message = content,
        modifier = modifier,
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = Typography.sectionTitles.copy(
                    textAlign = TextAlign.Center,
                ),
            )
        },
        action = action
    )
}

/**
 * Same as promptNotice but accepts an AnnotatedString, so spans in the message keep their styling.
 */
@Composable
fun promptNoticeAnnotated(
    title: String,
    message: AnnotatedString,
    modifier: Modifier = Modifier,
    action: (@Composable () -> Unit)? = null,
) {
    promptNoticeLayout(
        title = title,
        content = {
            Text(
                text = message,
                style = errorMessageStyle(),
            )
        },
        modifier = modifier,
        action = action,
    )
}

/**
 * The icon argument is a drawable resource id, which promptSimpleContent resolves with
 * painterResource.
 */
@Composable
fun promptSimple(
    modifier: Modifier = Modifier,
    icon: Int,
    message: String,
    title: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null
) {
    promptSimpleContent(
        modifier = modifier,
        icon = icon,
        title = title,
        buttonText = buttonText,
        onButtonClick = onButtonClick,
        messageContent = {
            Text(
                text = message,
                style = simpleMessageStyle()
            )
        })
}

@Composable
fun promptSimpleAnnotated(
    modifier: Modifier = Modifier,
    icon: Int,
    message: AnnotatedString,
    title: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null
) {
    promptSimpleContent(
        modifier = modifier,
        icon = icon,
        title = title,
        buttonText = buttonText,
        onButtonClick = onButtonClick,
        messageContent = {
            Text(
                text = message,
                style = simpleMessageStyle()
            )
        }
    )
}

/**
 * Lets callers supply arbitrary message content while reusing the standard icon, title and button
 * arrangement.
 */
@Composable
fun promptSimpleContent(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
    messageContent: @Composable () -> Unit,
) {
    promptWithIcon(
        icon = {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(58.dp),
                tint = Color.Unspecified,
            )
        },
        message = { messageContent() },
        modifier = modifier,
        title = title?.let {
            {
                Text(
                    text = title,
                    style = Typography.sectionTitles.copy(
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        },
        // The button is only shown when both a label and a click handler are given.
        action = if (buttonText != null && onButtonClick != null) {
            {
                // The button stretches to the column width, minus the 32dp side padding.
                PrimaryButton(text = buttonText, modifier = Modifier.fillMaxWidth(), onClick = onButtonClick)
            }
        } else {
            null
        },
    )
}

/**
 * Body text recolored to the heading color and centered, used for notice messages.
 */
@Composable
fun errorMessageStyle() = Typography.body1.copy(
    color = Colors.titlesHeadings,
    textAlign = TextAlign.Center,
)

/**
 * Centered body text that keeps body1's own color.
 */
@Composable
fun simpleMessageStyle() = Typography.body1.copy(
    textAlign = TextAlign.Center,
)
