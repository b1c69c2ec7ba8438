/*
 * Draws a full-width, raised search header with a title line above a row that holds a search field
 * and a close button. The caller owns the search text. The field shows searchTerm, with null shown
 * as empty, and reports edits and the keyboard Done action through the callbacks, so the text
 * changes only when the parent passes a new value. On first composition a launched effect moves
 * focus to the field and then opens the software keyboard. A clear icon inside the field appears
 * only for non-blank text, while the button beside the field reports a close to the caller.
 */
package app.cymetec.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.compose.composables.SearchInput
import kotlinx.coroutines.delay
import app.resources2.StringIds
import theme.Colors
import theme.Typography

/**
 * Renders the top toolbar for the predictive search experience.
 */
@Composable
public fun CymeTecContentTopAppBar(
    searchTerm: String?,
    isEnabled: Boolean,
    onSearchTermChanged: (String) -> Unit,
    onCloseButtonClicked: () -> Unit,
    onKeyboardDoneTriggered: (String) -> Unit
) {
    // Starts as true, so the focus branch in the effect below runs on first composition; remember
    // keeps the flag across recompositions.
    val focusRequested = remember { mutableStateOf(true) }
    // Remembered so one instance stays attached to the field; it is also the effect key, so the
    // effect does not restart on recomposition.
    val focusRequester = remember { FocusRequester() }
    // Can be null when no keyboard controller is available, which is why the show call uses a safe
    // call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on a stable remembered object, so this block runs once each time the bar enters
    // composition and is cancelled when it leaves.
    LaunchedEffect(focusRequester) {
        if (focusRequested.value) {
            // The requester must already be bound through the field's focusRequester modifier;
            // effects run after composition is applied, so that binding exists here.
            focusRequester.requestFocus()
            // Waits 100 ms after the focus request before asking for the keyboard.
            delay(timeMillis = 100L)
            keyboardController?.show()
        }
    }

    // zIndex 1f together with the 4 dp shadow draws the bar above sibling content that overlaps
    // it.
    Surface(
        modifier = Modifier.fillMaxWidth().zIndex(1f),
        color = Colors.primaryBackground,
        shadowElevation = 4.dp,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text = stringResource(StringIds.search_experience_title),
                        style = Typography.body1.copy(color = Colors.titlesHeadings)
                    )
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            SearchInput(
                                searchTerm = searchTerm ?: "",
                                hint = stringResource(StringIds.anywhere_label),
                                isEnabled = isEnabled,
                                onSearchTermChanged = onSearchTermChanged,
                                onKeyboardDoneTriggered = onKeyboardDoneTriggered,
                                modifier = Modifier
                                    .focusRequester(focusRequester)
                                    .weight(1f),
                                hintTextStyle = Typography
                                    .body1Bold
                                    .copy(color = Color.Black),
                                leadingIcon = { Icon(imageVector = Icons.Filled.LocationOn, contentDescription = null) },
                                trailingIcon = if (!searchTerm.isNullOrBlank()) {
                                    {
                                        // Clears the field by sending an empty string through the
                                        // same callback used for typing; once the parent passes
                                        // that back, searchTerm is blank and this icon goes away.
                                        IconButton(
                                            onClick = { onSearchTermChanged("") },
                                            content = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) }
                                        )
                                    }
                                } else {
                                    // Chosen for null, "" or whitespace-only terms such as "  ",
                                    // since isNullOrBlank is true for all three, so no clear icon
                                    // is shown.
                                    null
                                }
                            )
                            IconButton(
                                onClick = onCloseButtonClicked,
                                content = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) }
                            )
                        }
                    )
                }
            )
        }
    )
}
