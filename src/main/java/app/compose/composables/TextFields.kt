/*
 * Provides two full-width outlined text fields that share a palette and a focus-driven rule for
 * showing errors, plus the default color set for the plain field. Both take their value from the
 * caller and report each edit back through onValueChange, so the caller must hold the text and
 * pass it in again. Each field tracks its own focus through onFocusChanged, and while it is
 * focused the error outline and message are hidden. Done and Next keyboard actions go to the
 * caller's FocusManager. The password field adds a local visibility toggle that swaps the icon and
 * the masking.
 */
package app.compose.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import core.R

import theme.Colors
import theme.Typography

/**
 * Full-width outlined password field with a visibility toggle.
 * The supporting text and the error state are cleared while the field is focused.
 */
@Composable
fun AppPasswordTextField(
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions,
    focusManager: FocusManager,
    password: String,
    onValueChange: (String) -> Unit,
    label: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    supportingText: String = "",
    isError: Boolean = false,
) {
    // Starts false, so the password is masked when the field first enters composition; the eye
    // icon flips it.
    var isPasswordVisible by remember { mutableStateOf(false) }
    // Only the focus state is remembered. The Text below and the outline follow the caller's
    // current supportingText and isError whenever the field is not focused.
    var isFocused by remember { mutableStateOf(false) }
    // Example: with supportingText "Too short" and isError true, the message shows while unfocused
    // and turns into an empty string once the user taps in.
    val currentSupportingText = if (isFocused) "" else supportingText
    // Drives only the outline; the supportingText slot below checks the caller's isError instead.
    val isErrorShown = if (isFocused) false else isError

    // The caller's keyboardType is always replaced with Password, while the caller's imeAction
    // decides whether onDone or onNext fires.
    OutlinedTextField(
        value = password,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged {
                // fillMaxWidth and this focus listener come before the caller's modifier, which is
                // appended with then.
                isFocused = it.isFocused
            }
            .then(modifier),
        textStyle = Typography.body1,
        label = label,
        trailingIcon = {
            val icon = if (isPasswordVisible)
                painterResource(id = R.drawable.ic_eye)
            else
                painterResource(id = R.drawable.ic_eye_off)

            IconButton(
                onClick = { isPasswordVisible = !isPasswordVisible },
                content = {
                    Icon(
                        painter = icon,
                        contentDescription = null
                    )
                }
            )
        },
        supportingText = {
            if (isError) {
                // Composed only when the caller's isError is true, so with isError false nothing
                // shows, whatever supportingText holds. While focused with isError true, this Text
                // holds an empty string.
                Text(
                    text = currentSupportingText,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.error
                )
            }
        },
        isError = isErrorShown,
        visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Password),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
            },
            onNext = {
                focusManager.moveFocus(FocusDirection.Next)
            }
        ),
        singleLine = singleLine,
        colors = OutlinedTextFieldDefaults.colors(
            cursorColor = Colors.primary500,
            focusedContainerColor = Colors.primaryBackground,
            unfocusedContainerColor = Colors.primaryBackground,
            errorContainerColor = Colors.primaryBackground,
            focusedLabelColor = Colors.neutrals300,
            unfocusedLabelColor = Colors.neutrals300,
            focusedBorderColor = Colors.neutrals300,
            unfocusedBorderColor = Colors.neutrals300,
        )
    )
}

/**
 * Full-width outlined text field.
 * The supporting text and the error state are cleared while the field is focused.
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions,
    focusManager: FocusManager,
    text: String,
    textStyle: TextStyle = Typography.body1,
    onValueChange: (String) -> Unit,
    label: (@Composable () -> Unit)? = null,
    singleLine: Boolean = true,
    supportingText: String = "",
    isError: Boolean = false,
    colors: TextFieldColors = getTextFieldColors(),
) {
    // Only the focus state is remembered. The message and the outline follow the caller's current
    // supportingText and isError whenever the field is not focused.
    var isFocused by remember { mutableStateOf(false) }
    // Derived on each recomposition from the remembered focus flag, so a new supportingText from
    // the caller appears as soon as focus leaves.
    val currentSupportingText = if (isFocused) "" else supportingText
    // Passed as isError below, so focusing the field drops the error outline even while the caller
    // still reports an error.
    val isErrorShown = if (isFocused) false else isError

    // Unlike the password field, enabled and colors are passed through, and keyboardOptions is
    // used unchanged.
    OutlinedTextField(
        value = text,
        onValueChange = { onValueChange(it) },
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged {
                // Here too the focus listener comes before the caller's modifier.
                isFocused = it.isFocused
            }
            .then(modifier),
        enabled = enabled,
        textStyle = textStyle,
        label = label,
        supportingText = {
            if (isError) {
                // Follows the same rule as the password field: it is composed only when the
                // caller's isError is true, and it is empty while the field is focused.
                Text(
                    text = currentSupportingText,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.error
                )
            }
        },
        isError = isErrorShown,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
            },
            onNext = {
                focusManager.moveFocus(FocusDirection.Next)
            }
        ),
        singleLine = singleLine,
        colors = colors,
    )
}

/**
 * Composable because OutlinedTextFieldDefaults.colors reads theme values during composition; it is
 * evaluated as AppTextField's default on each call.
 */
@Composable
fun getTextFieldColors(): TextFieldColors {
    // Matches the password field's inline colors, plus disabledContainerColor, which keeps a
    // disabled AppTextField on the same background.
    return OutlinedTextFieldDefaults.colors(
        cursorColor = Colors.primary500,
        focusedContainerColor = Colors.primaryBackground,
        unfocusedContainerColor = Colors.primaryBackground,
        disabledContainerColor = Colors.primaryBackground,
        errorContainerColor = Colors.primaryBackground,
        focusedLabelColor = Colors.neutrals300,
        unfocusedLabelColor = Colors.neutrals300,
        focusedBorderColor = Colors.neutrals300,
        unfocusedBorderColor = Colors.neutrals300,
    )
}
