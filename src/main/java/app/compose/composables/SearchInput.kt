/*
 * A stateless search box built on Material 3 OutlinedTextField. The text shown is always the
 * searchTerm passed in, so the field changes only when the caller feeds the edited value back
 * through recomposition. Edits and the Done action go out through the two callbacks, and styling
 * and icons pass straight through.
 */
package app.compose.composables

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import theme.Typography

/**
 * Single-line search field: shows hint while searchTerm is empty, reports every edit through
 * onSearchTermChanged and the current term through onKeyboardDoneTriggered when the keyboard's
 * Done action is pressed.
 */
@Composable
fun SearchInput(
    searchTerm: String,
    hint: String,
    isEnabled: Boolean,
    onSearchTermChanged: (String) -> Unit,
    onKeyboardDoneTriggered: (String) -> Unit,
    modifier: Modifier = Modifier,
    hintTextStyle: TextStyle = Typography.body1,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // The Done lambda captures searchTerm from the latest composition, so it sends the value the
    // field is currently showing. The field text and the placeholder both use Typography.body1
    // unless hintTextStyle changes the hint.
    OutlinedTextField(
        value = searchTerm,
        onValueChange = onSearchTermChanged,
        modifier = modifier,
        enabled = isEnabled,
        textStyle = Typography.body1,
        placeholder = { Text(text = hint, style = hintTextStyle) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onKeyboardDoneTriggered(searchTerm) }),
        singleLine = true,
    )
}
