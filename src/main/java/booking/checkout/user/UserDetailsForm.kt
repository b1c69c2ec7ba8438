/*
 * Shows a checkout form for a guest's contact details, with a top bar, a scrollable body and a
 * bottom bar holding the total price and a Next button. Every value comes from a
 * UserDetailsFormState, and every change goes back out through callbacks or through each field's
 * FormInputData. The screen keeps one piece of local state of its own: whether the country picker
 * sheet is open. Tapping the country code opens that sheet, and picking a country forwards it to
 * onCountryCodeChanged and closes it. Both switches clear keyboard focus before they report their
 * new value.
 */
package booking.checkout.user

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.focus.FocusManager
import app.country.PhoneUtils.detectDefaultCountry
import app.resources2.StringIds
import app.resources2.Styles
import app.viewmodel.stay.FormInputData
import app.util.replaceKeyValues
import countrypicker.CountryPickerBottomSheet
import com.norvino.beneficiary.api.model.Country
import theme.Colors
import theme.Typography
import app.compose.composables.AppTextField
import app.compose.composables.AppSwitch
import app.compose.composables.PrimaryButton
import app.compose.composables.HtmlText
import app.compose.composables.getTextFieldColors
import ui.countrycode.CountryCodeInput
import userdetails.UserDetailsFormState

/**
 * Opt-in is required because TopAppBar is an experimental Material 3 API. The screen holds no form
 * data itself, so all edits reach the caller's state through callbacks. setDefaultCountryCode is
 * only used when state.countryCode is blank, as the argument to detectDefaultCountry.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserDetailsFormScreen(
    state: UserDetailsFormState,
    setDefaultCountryCode: (String) -> Unit,
    onBackButtonClicked: () -> Unit,
    onNextButtonClicked: () -> Unit,
    onUseInfoSwitchChanged: (Boolean) -> Unit,
    onAgreeWithTermsSwitchChanged: (Boolean) -> Unit,
    onPriceBreakdownButtonClicked: () -> Unit,
    onCountryCodeChanged: (Country) -> Unit,
) {
    // Uses remember rather than rememberSaveable, so the picker comes back closed after the
    // activity is recreated.
    var showCountryPickerState by remember { mutableStateOf(false) }
    // The Box stacks SampleCountryPicker after the Scaffold, so the sheet is drawn above the whole
    // screen.
    Box {
        Scaffold(
            topBar = {
                Surface(
                    modifier = Modifier,
                    color = Colors.primary500,
                    contentColor = Colors.primary500,
                    shadowElevation = 4.dp,
                ) {
                    // The Surface underneath supplies the 4dp shadow, and the app bar's own
                    // container colour is overridden to primaryBackground.
                    TopAppBar(
                        modifier = Modifier,
                        title = {
                            Text(
                                text = state.activityName,
                                style = Typography.subtitle,
                            )
                        },
                        navigationIcon = {
                            IconButton(
                                modifier = Modifier,
                                onClick = onBackButtonClicked,
                            ) {
                                // A null contentDescription gives this icon no spoken label for
                                // accessibility services.
                                Icon(
                                    imageVector = Icons.Filled.ArrowBack,
                                    contentDescription = null,
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors().copy(
                            containerColor = Colors.primaryBackground,
                        ),
                    )
                }
            },
            bottomBar = {
                Column(
                    Modifier.background(
                        color = Colors.primaryBackground,
                    ),
                ) {
                    // The divider marks the top edge of the bottom bar against the scrolling
                    // content.
                    HorizontalDivider()
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Only calls onPriceBreakdownButtonClicked; nothing on this screen reacts
                        // to it directly.
                        IconButton(
                            onClick = onPriceBreakdownButtonClicked,
                            modifier = Modifier.size(36.dp),
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Info,
                                contentDescription = null,
                            )
                        }
                        Column(
                            modifier = Modifier.padding(start = 4.dp),
                        ) {
                            // totalPrice is shown exactly as the state provides it; no formatting
                            // happens here.
                            Text(
                                text = state.totalPrice,
                                style = Typography.body1Bold,
                            )
                            Text(
                                text = stringResource(StringIds.pay_amount),
                                modifier = Modifier.padding(top = 4.dp),
                                style = Typography.body1.copy(
                                    color = Colors.primary500,
                                ),
                            )
                        }
                        // This fixed spacer keeps at least 16dp between the price column and the
                        // button when the weighted spacer below has no space left.
                        Spacer(
                            modifier = Modifier.width(
                                16.dp,
                            ),
                        )
                        // The weighted spacer takes whatever width the unweighted children leave,
                        // which pushes the Next button to the end of the row.
                        Spacer(
                            modifier = Modifier.weight(1f),
                        )
                        // widthIn(max = 150.dp) followed by fillMaxWidth makes the button as wide
                        // as possible up to 150dp. It stays disabled until state.isSubmitActive is
                        // true.
                        PrimaryButton(
                            text = stringResource(StringIds.next),
                            modifier = Modifier
                                .widthIn(max = 150.dp)
                                .fillMaxWidth(),
                            enabled = state.isSubmitActive,
                            onClick = onNextButtonClicked,
                        )
                    }
                }
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .background(color = Colors.primaryBackground)
                        .padding(paddingValues = paddingValues)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .focusGroup()
                        .padding(16.dp),
                ) {
                    // The enclosing column applies the Scaffold padding before verticalScroll, so
                    // the scroll area stays clear of both bars. The 16dp padding comes after the
                    // scroll, so it moves with the content, and focusGroup keeps focus moving
                    // among these fields. The step text is always filled with 1 and 2 here, not
                    // values read from the state.
                    if (state.showStepIndicator) {
                        Text(
                            text = stringResource(StringIds.form_step).replaceKeyValues(
                                "step" to "1",
                                "total_steps" to "2",
                            ),
                            modifier = Modifier.padding(bottom = 5.dp),
                            style = Typography.caption,
                        )
                    }
                    // One FocusManager is shared by all the fields and both switches, so
                    // ImeAction.Next and clearFocus act on the same focus tree.
                    val focusManager = LocalFocusManager.current
                    Text(
                        text = stringResource(StringIds.form_title),
                        style = Typography.sectionTitles,
                    )
                    // The label is passed as the last positional argument. Sentence capitalisation
                    // and ImeAction.Next move focus on to the last name field.
                    UserDetailsFormInputField(
                        modifier = Modifier
                            .padding(top = 16.dp),
                        focusManager = focusManager,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            capitalization = KeyboardCapitalization.Sentences,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                        ),
                        formInputData = state.firstName,
                        stringResource(
                            id = StringIds.form_first_name,
                        ),
                    )
                    // Same keyboard setup as the first name, bound to state.lastName.
                    UserDetailsFormInputField(
                        modifier = Modifier
                            .padding(top = 16.dp),
                        focusManager = focusManager,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            capitalization = KeyboardCapitalization.Sentences,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                        ),
                        formInputData = state.lastName,
                        stringResource(
                            id = StringIds.form_last_name,
                        ),
                    )
                    // No capitalisation is set, and the email keyboard type is requested for this
                    // field.
                    UserDetailsFormInputField(
                        modifier = Modifier
                            .padding(top = 16.dp),
                        focusManager = focusManager,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Next,
                        ),
                        formInputData = state.email,
                        stringResource(
                            id = StringIds.upsell_personal_form_email,
                        ),
                    )
                    // detectDefaultCountry runs during composition, so it is called again on every
                    // recomposition of this row for as long as state.countryCode stays blank.
                    Row(
                        modifier = Modifier
                            .padding(top = 16.dp),
                    ) {
                        // A blank country code falls back to a detected default.
                        val countryCode =
                            state.countryCode.takeIf { it.isNotBlank() } ?: detectDefaultCountry(
                                LocalContext.current, setDefaultCountryCode,
                            )
                        // A tap only raises the local flag. The chosen country reaches the caller
                        // later through SampleCountryPicker and onCountryCodeChanged.
                        CountryCodeInput(
                            modifier = Modifier
                                .padding(top = 20.dp),
                            countryCode = countryCode,
                            onClick = {
                                showCountryPickerState = true
                            },
                        )
                        // width(200.dp) comes before the fillMaxWidth added inside
                        // UserDetailsFormInputField, so the field's width stays at 200dp. The
                        // number keyboard only affects input; the value is still held as text in
                        // FormInputData.
                        UserDetailsFormInputField(
                            modifier = Modifier.width(200.dp),
                            focusManager = focusManager,
                            keyboardOptions = KeyboardOptions.Default.copy(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next,
                            ),
                            formInputData = state.phone,
                            stringResource(
                                id = StringIds.upsell_personal_form_phone,
                            ),
                        )
                    }
                    // This field has no top padding, unlike the ones above, so it sits directly
                    // under the phone row.
                    UserDetailsFormInputField(
                        modifier = Modifier,
                        focusManager = focusManager,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next,
                        ),
                        formInputData = state.otherServices,
                        stringResource(
                            id = StringIds.additional_requirement,
                        ),
                    )
                    // The weighted text takes the width the switch leaves, so long translations
                    // wrap instead of pushing the switch off screen.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = stringResource(StringIds.upsell_from_accept_share_data_toggle),
                            modifier = Modifier
                                .weight(1f)
                                .padding(end = 16.dp),
                            color = Colors.body,
                            style = Typography.body1,
                        )
                        // Focus is cleared first, so any open keyboard and focused field are
                        // released before the caller updates the state.
                        AppSwitch(
                            modifier = Modifier.padding(end = 16.dp),
                            checked = state.shareUserInfoChecked,
                            onCheckedChange = {
                                focusManager.clearFocus()
                                onUseInfoSwitchChanged(it)
                            },
                        )
                    }
                    // Separates the data-sharing toggle from the terms agreement row.
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(top = 16.dp),
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Android's getString fills the resource's format argument with
                        // state.termsUrl before the result is handed to HtmlText.
                        val termsText = LocalContext.current.resources
                            .getString(StringIds.booking_terms_and_conditions, state.termsUrl)
                        // The formatted markup string is rendered with the "terms" argument and
                        // Styles.Body1. weight(1f) keeps the switch pinned to the row's end.
                        HtmlText(
                            Modifier
                                .weight(1f)
                                .padding(end = 16.dp),
                            termsText,
                            "terms",
                            Styles.Body1,
                        )
                        // Works like the sharing switch: it clears focus, then reports the new
                        // value through onAgreeWithTermsSwitchChanged.
                        AppSwitch(
                            modifier = Modifier.padding(end = 16.dp),
                            checked = state.agreeWithTerms,
                            onCheckedChange = {
                                focusManager.clearFocus()
                                onAgreeWithTermsSwitchChanged(it)
                            },
                        )
                    }
                }
            },
        )
        // On selection the country is forwarded before the flag is lowered. A dismissal only
        // lowers the flag and leaves the country code unchanged.
        SampleCountryPicker(
            isVisible = showCountryPickerState,
            onDismiss = { showCountryPickerState = false },
            onCountrySelected = { country ->
                onCountryCodeChanged(country)
                showCountryPickerState = false
            },
        )
    }
}

/**
 * Shows CountryPickerBottomSheet with an empty title and empty trailing content. Whether it is
 * open is decided entirely by the caller through isVisible.
 */
@Composable
private fun SampleCountryPicker(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onCountrySelected: (Country) -> Unit,
) {
    Box {
        var selectedCountry by remember { mutableStateOf<Country?>(value = null) }
        val focusManager = LocalFocusManager.current
        // On selection the caller is notified first, then focus is cleared, so no field stays
        // focused with the keyboard up once the sheet closes.
        CountryPickerBottomSheet(
            title = {},
            isOpened = isVisible,
            onItemSelected = { country ->
                onCountrySelected(country)
                selectedCountry = country
                focusManager.clearFocus()
            },
            onDismissRequest = onDismiss,
        ) {
        }
    }
}

/**
 * Binds one FormInputData to an AppTextField. The text, change handler and error state all come
 * from that object, so the field keeps no value of its own and any edit appears only after the
 * caller's state changes.
 */
@Composable
private fun UserDetailsFormInputField(
    modifier: Modifier = Modifier,
    focusManager: FocusManager,
    keyboardOptions: KeyboardOptions,
    formInputData: FormInputData,
    label: String,
) {
    // errorMessage is a string resource id that is resolved here, and a null id gives an empty
    // supporting text. isError follows hasAnError on its own, separate from whether a message
    // exists. Text and indicator colours are the same whether focused or not, so focus does not
    // change them.
    AppTextField(
        modifier = modifier.fillMaxWidth(),
        focusManager = focusManager,
        text = formInputData.value,
        keyboardOptions = keyboardOptions,
        textStyle = Typography.body1.copy(
            color = Colors.body,
        ),
        onValueChange = formInputData.onValueChanged,
        label = { Text(label) },
        singleLine = true,
        supportingText = formInputData.errorMessage?.let { stringResource(id = it) } ?: "",
        isError = formInputData.hasAnError,
        colors = getTextFieldColors().copy(
            focusedTextColor = Colors.primary500,
            unfocusedTextColor = Colors.primary500,
            focusedContainerColor = Colors.primaryBackground,
            unfocusedContainerColor = Colors.primaryBackground,
            focusedIndicatorColor = Colors.neutrals100,
            unfocusedIndicatorColor = Colors.neutrals100,
            focusedLabelColor = Colors.body,
            unfocusedLabelColor = Colors.body,
        ),
    )
}
