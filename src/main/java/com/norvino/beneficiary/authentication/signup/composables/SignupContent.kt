/*
 * Stateless sign-up UI: mainContent places the form in the shared container under a top bar, and
 * SignupForm draws every field and button from one SignupUiState snapshot, handing each edit and
 * click back through the callbacks. Every field shows the value held in the state, so typed text
 * appears only once the caller feeds an updated state back. Loading and error dialogs come from
 * flags in the same state and are drawn alongside the form.
 */
package com.norvino.beneficiary.authentication.signup.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.compose.composables.AppPasswordTextField
import app.compose.composables.AppTextField
import app.compose.composables.GenericErrorDialog
import app.compose.composables.HtmlText
import app.compose.composables.LoadingDialog
import app.compose.composables.MainContentContainer
import app.compose.composables.PrimaryButton
import app.compose.composables.PrimaryOutlineButton
import app.compose.composables.TopAppBarWithRightAction
import app.errors.resolveMessage
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.util.replaceKeyValue
import signup.composables.SignupComposableSingletons
import state.SignupUiState
import theme.Colors

/**
 * The sign-up screen: the top bar with close, then the email, email confirmation and password
 * fields, the password strength, and the two submit buttons (with or without the newsletter).
 */
@Composable
fun mainContent(
    state: SignupUiState,
    onBackClicked: () -> Unit,
    onSignupClicked: () -> Unit,
    onSignupWithNewsLetterClicked: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onConfirmEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onClearErrorClicked: () -> Unit,
) {
    val density = LocalDensity.current
    // The top system-bar inset is read in pixels and converted with the current density, e.g. 72
    // px at density 3 is 24 dp, which pads the whole container below the status bar.
    val topInset = with(density) { WindowInsets.systemBars.getTop(density).toDp() }
    // The right-hand action of the top bar shows the close icon and calls onBackClicked.
    MainContentContainer(
        modifier = Modifier.padding(PaddingValues(top = topInset)),
        topBar = {
            TopAppBarWithRightAction(
                titleId = StringIds.new_account_title,
                iconId = DrawableIds.ic_close,
                onActionClicked = { onBackClicked() }
            )
        }
    ) {
        // Every form callback passes straight through; only onBackClicked stays with the top bar.
        SignupForm(
            state = state,
            onSignupClicked = onSignupClicked,
            onSignupWithNewsLetterClicked = onSignupWithNewsLetterClicked,
            onEmailChanged = onEmailChanged,
            onConfirmEmailChanged = onConfirmEmailChanged,
            onPasswordChanged = onPasswordChanged,
            onClearErrorClicked = onClearErrorClicked
        )
    }
}

/**
 * The dialogs are emitted before the column rather than instead of it, so the form stays composed
 * under them and both dialogs can show at once.
 */
@Composable
private fun SignupForm(
    state: SignupUiState,
    onSignupClicked: () -> Unit,
    onSignupWithNewsLetterClicked: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onConfirmEmailChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onClearErrorClicked: () -> Unit,
) {
    if (state.isLoading) {
        LoadingDialog()
    }
    if (state.hasError) {
        // A null errorMessage becomes an empty string, so the dialog still appears, with an empty
        // body under its title.
        val errorMessage = state.errorMessage?.resolveMessage(LocalContext.current)
        // replaceKeyValue receives the key brand and a fixed brand name for the message. The
        // dialog's action calls onClearErrorClicked, and the dialog stays up until hasError in the
        // state turns false.
        GenericErrorDialog(
            StringIds.error_title,
            errorMessage.orEmpty().replaceKeyValue("brand", "Acme"),
            onClearErrorClicked
        )
    }
    // One focus manager is handed to all three fields along with their IME actions: Next, Next,
    // then Done.
    val focusManager = LocalFocusManager.current
    // Scroll comes before background and padding, so both scroll with the content; spacedBy puts
    // 10 dp only between children, not at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Colors.primaryBackground)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Text(stringResource(StringIds.new_account_subtitle))
        // isError compares with false, so a null emailValid shows no error, just as true does; the
        // supporting text is passed either way.
        AppTextField(
            text = state.email,
            onValueChange = onEmailChanged,
            isError = state.emailValid == false,
            supportingText = stringResource(StringIds.validation_enter_valid_email),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            focusManager = focusManager,
            label = SignupComposableSingletons.newAccountEmailLambda,
            singleLine = true
        )
        // Shows confirmEmailValid by the same rule; this field does not compare the two emails
        // itself.
        AppTextField(
            text = state.confirmEmail,
            onValueChange = onConfirmEmailChanged,
            isError = state.confirmEmailValid == false,
            supportingText = stringResource(StringIds.validation_emails_should_be_equal),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            focusManager = focusManager,
            label = SignupComposableSingletons.confirmEmailLambda,
            singleLine = true
        )
        // passwordValid follows the same null-or-true rule; the options are built from scratch
        // with only ImeAction.Done set.
        AppPasswordTextField(
            password = state.password,
            onValueChange = onPasswordChanged,
            isError = state.passwordValid == false,
            supportingText = stringResource(StringIds.validation_enter_valid_pass),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            focusManager = focusManager,
            label = SignupComposableSingletons.passwordLambda,
            singleLine = true
        )
        // The bar fills with the share of the password rules met by what is typed.
        if (state.passwordRules.isNotEmpty()) {
            // progress is given as a lambda, so the strength is read when the bar draws; the bar
            // is left out when the state has no password rules.
            LinearProgressIndicator(
                progress = { state.passwordStrength.of(state.password) },
                modifier = Modifier.fillMaxWidth(),
                color = Colors.primary500
            )
        }
        // The terms string is a format filled with the terms link and then the privacy link, in
        // that order.
        HtmlText(
            stringWithLink = LocalContext.current.resources.getString(
                StringIds.new_account_terms_and_conditions,
                state.termsLink,
                state.privacyLink
            ),
            schema = "terms"
        )
        // Both submit buttons follow canSubmit, so they are enabled and disabled together; only
        // their callbacks differ.
        PrimaryButton(
            text = stringResource(StringIds.new_account_submit_button),
            modifier = Modifier.fillMaxWidth(),
            enabled = state.canSubmit,
            onClick = onSignupClicked
        )
        PrimaryOutlineButton(
            text = stringResource(StringIds.new_account_allow_newsletter),
            modifier = Modifier.fillMaxWidth(),
            enabled = state.canSubmit,
            onClick = onSignupWithNewsLetterClicked
        )
    }
}
