/*
 * Two text composables. TextExpandable limits text to a line count and shows a read more or read
 * less button only when the collapsed layout overflows, reporting overflow changes through a
 * callback. TextWithContent builds an annotated string from styles and icon keys, turns each icon
 * into inline content, and passes both to a caller-supplied composable to render.
 */
package wp

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryTextButton
import app.resources2.StringIds
import app.util.orDefault
import app.util.takeIfTrue
import calendar.TextContent
import com.norvino.beneficiary.core.utils.buildIconText
import theme.Typography

@Composable
fun TextExpandable(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = Typography.body1,
    maxLines: Int = 3,
    readMore: Int = StringIds.read_more,
    readLess: Int = StringIds.read_less,
    onOverflowChanged: ((Boolean) -> Unit)? = null
) {
    // Both flags are remembered across recompositions. hasOverflow drives whether the toggle
    // button appears.
    var expanded by remember { mutableStateOf(false) }
    var hasOverflow by remember { mutableStateOf(false) }

    // The effect restarts only when hasOverflow changes, so the callback runs once per change,
    // including once for the initial false.
    LaunchedEffect(hasOverflow) {
        onOverflowChanged?.invoke(hasOverflow)
    }

    Column(modifier = modifier) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .animateContentSize(),
            style = style,
            softWrap = true,
            overflow = TextOverflow.Ellipsis,
            maxLines = expanded.takeIfTrue(Int.MAX_VALUE).orDefault(maxLines),
            onTextLayout = {
                // Overflow is only tracked while collapsed
                if (!expanded) {
                    // Because this is skipped while expanded, hasOverflow keeps its collapsed
                    // value and the read less button stays visible after expanding.
                    hasOverflow = it.hasVisualOverflow
                }
            }
        )

        // If the text fits within the collapsed line limit, no button is composed.
        if (hasOverflow) {
            AnimatedContent(
                targetState = expanded,
                label = "Read More or Less Button Animation"
            ) {
                // `it` is the animated target state, so true shows the collapse action.
                if (it) {
                    PrimaryTextButton(
                        text = stringResource(readLess),
                        onClick = { expanded = false }
                    )
                } else {
                    PrimaryTextButton(
                        text = stringResource(readMore),
                        onClick = { expanded = true }
                    )
                }
            }
        }
    }
}

@Composable
fun TextWithContent(
    string: String,
    styles: Map<String, TextStyle>,
    icons: Map<String, TextContent>,
    textContent: @Composable (annotateString: AnnotatedString, ctx: Map<String, InlineTextContent>) -> Unit
) {
    // The icon keys are passed in the map's iteration order.
    val annotateString = buildIconText(
        string,
        styles,
        icons.entries.map { it.key },
    )

    val inParHolderList = icons.map { item ->
        val inlineContent = kotlin.run {
            // Width and height both take size, so every placeholder is square.
            val placeHolder = Placeholder(
                item.value.size,
                item.value.size,
                item.value.align
            )

            // Compose matches inline content to the annotated string by this id, so the key must
            // be the same one that buildIconText received.
            item.key to InlineTextContent(placeHolder) {
                item.value.content()
            }
        }

        inlineContent
    }.toMap()

    return textContent(annotateString, inParHolderList)
}
