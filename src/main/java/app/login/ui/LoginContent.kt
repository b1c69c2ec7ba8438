/*
 * Builds the login screen in Jetpack Compose from a LoginState and reports user actions through
 * callback lambdas, keeping no state of its own besides keyboard visibility and scroll position.
 * MainContent pads the screen below the status bar, adds a top bar with a title and a close
 * action, and hands the rest to LoginContent. LoginContent draws the loading and error dialogs
 * over a scrollable column holding the credential fields, an optional forgot-credential link, the
 * optional terms text, the login button and the signup prompt. Keyboard visibility controls focus,
 * hides the terms text and decides how far the login button is lifted.
 */
package app.login.ui

import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.norvino.beneficiary.core.utils.AnnotatedClickableText
import com.norvino.beneficiary.core.utils.htmlToSpanned
import com.norvino.beneficiary.core.utils.replaceUrlSpans
import app.errors.resolveMessage
import app.compose.composables.AppPasswordTextField
import app.compose.composables.AppTextField
import app.compose.composables.TopAppBarWithRightAction
import app.compose.composables.GenericErrorDialog
import app.compose.composables.HtmlText
import app.compose.composables.LoadingDialog
import app.compose.composables.MainContentContainer
import app.compose.composables.PrimaryButton
import app.compose.composables.rememberImeState
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.resources2.Styles
import theme.Colors
import app.util.replaceKeyValue

/**
 * Every field, flag and link comes from viewState, and every input is passed up through the
 * callbacks, so the caller must feed the new state back in for typed text to appear.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LoginContent(
    viewState: LoginState,
    onPasswordLostClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onSignupClicked: () -> Unit,
    onEmailValueChanged: (String) -> Unit,
    onPasswordValueChanged: (String) -> Unit,
    onErrorDialogDismiss: () -> Unit
) {
    // Converts the system bar inset from pixels to dp for the login button padding further down.
    val density = LocalDensity.current

    // This dialog is drawn on top of the form rather than replacing it, so the form stays composed
    // while loading.
    if (viewState.isLoading) {
        LoadingDialog()
    }
    // A null errorMessage becomes an empty string through orEmpty(), so the dialog still opens
    // with only its title. The message text is also passed through replaceKeyValue with the key
    // "brand" and the value "Acme".
    if (viewState.isError) {
        val errorMessage = viewState.errorMessage?.let { error ->
            error.resolveMessage(LocalContext.current)
        }
        GenericErrorDialog(
            StringIds.error_title,
            errorMessage.orEmpty().replaceKeyValue("brand", "Acme"),
            onErrorDialogDismiss
        )
    }
    // This check runs on every recomposition. While the keyboard is hidden, it clears focus, so
    // dismissing the keyboard also unfocuses the text fields.
    val imeState = rememberImeState()
    val focusManager = LocalFocusManager.current
    if (!imeState.value) {
        focusManager.clearFocus()
    }

    // The outer scroll keeps every section reachable when the keyboard takes up part of the
    // screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The first padding sits outside the background and leaves a 25dp uncoloured band above
        // and below. The second padding insets the fields 20dp inside the coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 25.dp)
                .background(Colors.primaryBackground)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // isEmailValid is compared with false, so a null value (not yet validated) shows no
            // error, and only an explicit false does.
            AppTextField(
                text = viewState.email,
                onValueChange = onEmailValueChanged,
                isError = viewState.isEmailValid == false,
                supportingText = stringResource(StringIds.validation_enter_valid_email),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                focusManager = focusManager,
                label = { Text(stringResource(StringIds.email)) },
                singleLine = true
            )
            // ImeAction.Done on this last field, with Next on the email field, moves focus from
            // email to password and then closes input.
            AppPasswordTextField(
                password = viewState.password,
                onValueChange = onPasswordValueChanged,
                isError = viewState.isPasswordValid == false,
                supportingText = stringResource(StringIds.validation_enter_valid_pass),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                focusManager = focusManager,
                label = { Text(stringResource(StringIds.login_password)) },
                singleLine = true
            )
            // The property is copied into a local so the null check smart-casts it to non-null for
            // getString below.
            val forgotCredential = viewState.forgotCredential
            if (forgotCredential != null) {
                // The tap detector sits on the whole Box, so a tap anywhere on the text, not only
                // on a link span, calls onPasswordLostClicked.
                Box(
                    Modifier
                        .padding(top = 20.dp)
                        .pointerInput(Unit) {
                            detectTapGestures {
                                onPasswordLostClicked.invoke()
                            }
                        }
                ) {

                    // forgotCredential is formatted into the resource string, and the result is
                    // then parsed as HTML.
                    val text = LocalContext.current.resources.getString(
                        StringIds.login_forgot_credential,
                        forgotCredential
                    )
                    // A platform TextView renders the spanned HTML. Its text is set inside
                    // factory, which runs when the view is created.
                    AndroidView(
                        factory = { context ->
                            TextView(context).apply {
                                setTextAppearance(Styles.Body1)
                                this.text = text.htmlToSpanned()
                                replaceUrlSpans()
                            }
                        },
                        modifier = Modifier.align(Alignment.CenterStart)
                    )
                }
            }
        }
        // This lower section holds the terms text, the login button and the signup prompt, on the
        // secondary background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.secondaryBackground),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The terms text is left out while the keyboard is open, which frees room for the
            // lifted login button.
            if (!imeState.value) {
                val privacyLink = viewState.privacyLink
                val termsLink = viewState.termsLink
                // Both links are needed; if either one is null, no terms text is shown at all.
                if (privacyLink != null && termsLink != null) {
                    // The format arguments go in the order termsLink, then privacyLink, and must
                    // match the placeholder order in the resource.
                    val termsText = LocalContext.current.resources.getString(
                        StringIds.login_terms_and_conditions_label,
                        termsLink,
                        privacyLink
                    )
                    HtmlText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
                        stringWithLink = termsText,
                        schema = "terms"
                    )
                }
            }
            // Example: with a 300dp keyboard inset and a 24dp system bar, 54 + 24 = 78dp is
            // consumed, so imePadding adds 222dp. If the keyboard inset is smaller than 78dp, it
            // adds nothing.
            PrimaryButton(
                text = stringResource(StringIds.onboarding_log_in),
                // The system bar inset and the space below the button are consumed so the
                // keyboard padding only adds what is still missing.
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .consumeWindowInsets(PaddingValues(bottom = 54.dp))
                    .consumeWindowInsets(
                        PaddingValues(bottom = with(density) { WindowInsets.systemBars.getBottom(density).toDp() })
                    )
                    .imePadding(),
                enabled = viewState.isLoginEnabled,
                onClick = onLoginClicked
            )
            // The outer padding leaves a 25dp gap above the coloured box, and the inner padding
            // spaces the prompt 20dp from its edges.
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp)
                .background(Colors.primaryBackground)
                .padding(20.dp)) {
                AnnotatedClickableText(
                    modifier = Modifier.fillMaxWidth(),
                    onClicked = onSignupClicked,
                    textAlign = TextAlign.Center,
                    textResId = StringIds.unauthenticated_question,
                    linkTextResId = StringIds.signup_link
                )
            }
        }
    }
}

/**
 * Wraps LoginContent with a top bar. onBackClicked and onRetailModeClicked are used only by the
 * top bar, and the other callbacks are passed through unchanged.
 */
@Composable
fun MainContent(
    viewState: LoginState,
    onBackClicked: () -> Unit,
    onSignupClicked: () -> Unit,
    onPasswordLostClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onEmailValueChanged: (String) -> Unit,
    onPasswordValueChanged: (String) -> Unit,
    onRetailModeClicked: () -> Unit,
    onErrorDialogDismiss: () -> Unit
) {
    val density = LocalDensity.current
    // Pads the container by the status bar height in dp, so the top bar starts below the system
    // bar.
    val topInset = with(density) { WindowInsets.systemBars.getTop(density).toDp() }
    // Clicking the title calls onRetailModeClicked, and the close icon action calls onBackClicked.
    MainContentContainer(
        modifier = Modifier.padding(PaddingValues(top = topInset)),
        topBar = {
            TopAppBarWithRightAction(
                titleId = StringIds.onboarding_log_in,
                iconId = DrawableIds.ic_close,
                onTitleClicked = onRetailModeClicked,
                onActionClicked = { onBackClicked() }
            )
        }
    ) {
        LoginContent(
            viewState = viewState,
            onPasswordLostClicked = onPasswordLostClicked,
            onLoginClicked = onLoginClicked,
            onSignupClicked = onSignupClicked,
            onEmailValueChanged = onEmailValueChanged,
            onPasswordValueChanged = onPasswordValueChanged,
            onErrorDialogDismiss = onErrorDialogDismiss
        )
    }
}
