/*
 * Lays out a full-width title above a description that starts clipped to two lines and can be
 * toggled open or closed. The public composable only arranges two private pieces, a title text and
 * an expandable description, left-aligned in a column. Toggle events from the expandable text are
 * turned into separate expanded and collapsed callbacks so the caller never handles the raw flag.
 * Both pieces use the same 16 dp top gap and 24 dp side inset.
 */
package ui.voucher.options

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wp.TextExpandable
import app.resources2.StringIds
import theme.Colors
import theme.Typography

@Suppress("FunctionName")
@Composable
public fun TaltaRaTitleAndDescription(
    title: String,
    description: String,
    onDescriptionExpanded: () -> Unit,
    onDescriptionCollapsed: () -> Unit,
    ) {
    val top = Arrangement.Top
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleText(title = title)
        ExpandableDescription(
            description = description,
            onDescriptionExpanded = onDescriptionExpanded,
            onDescriptionCollapsed = onDescriptionCollapsed,
        )
    }
}

@Composable
private fun ExpandableDescription(description: String, onDescriptionExpanded: () -> Unit, onDescriptionCollapsed: () -> Unit) {
    // The description is cut to two lines, with the see more and see less strings as the toggle
    // labels.
    TextExpandable(
        text = description,
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .animateContentSize(spring()),
        style = Typography.body1.copy(
            color = Colors.body,
        ),
        maxLines = 2,
        readMore = StringIds.see_more,
        readLess = StringIds.see_less,
        ) {
        // The flag from the expandable text picks the callback: true reports expansion, false
        // reports collapse.
        if (it) {
            onDescriptionExpanded()
        } else {
            onDescriptionCollapsed()
        }
    }
}

@Composable
private fun TitleText(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        style = Typography.h6.copy(
            color = Colors.titlesHeadings,
        ),
    )
}
