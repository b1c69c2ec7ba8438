/*
 * Renders the second and final checkout step, where the user enters a billing name, address and
 * country, framed by a top bar showing the activity name and a bottom bar showing the total price
 * and a Next button. Field values, error messages and change handlers all come from
 * BillingDetailsFormState, and text edits go back through each field's
 * FormInputData.onValueChanged. The only local state is a flag saying whether the country picker
 * is open. A chosen country goes out through onCountryChanged after the picker sheet reports it.
 * BillingDetailsFormInputField gives every field the same styling and error display, and
 * CountryPicker wraps the bottom sheet whose visibility follows that flag.
 */
package app.checkout.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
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
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import billing.utils.countryName
import billing.BillingDetailsFormState
import app.compose.composables.AppTextField
import app.compose.composables.PrimaryButton
import app.compose.composables.getTextFieldColors
import com.norvino.beneficiary.api.model.Country
import countrypicker.CountryPickerBottomSheet
import app.viewmodel.stay.FormInputData
import resources.R
import app.util.replaceKeyValues
import theme.AppColors
import theme.AppTypography

/**
 * Stateless with respect to form data: every field and the submit button read from state, and
 * every user action is handed to one of the four callbacks, so validation and persistence live
 * with whoever owns state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BillingDetailsFormScreen(
    state: BillingDetailsFormState,
    onBackButtonClicked: () -> Unit,
    onNextButtonClicked: () -> Unit,
    onPriceBreakdownButtonClicked: () -> Unit,
    onCountryChanged: (Country) -> Unit,
) {

    // Remembered so it survives recomposition. Tapping the country field sets it to true, and
    // either dismissing the sheet or picking a country sets it back to false.
    val isPickerShown = remember { mutableStateOf(false) }

    // The Box stacks the Scaffold and the CountryPicker as siblings, so the picker is composed
    // outside the scrolling form column rather than as one of its rows.
    Box(modifier = Modifier) {
        Scaffold(
            topBar = {
                Surface(
                    color = AppColors.primary,
                    contentColor = AppColors.primary,
                    shadowElevation = 4.dp
                ) {
                    // The bar's container is set to AppColors.background, which covers the
                    // Surface's primary color. The Surface is left contributing mainly its 4dp
                    // shadow beneath the bar.
                    TopAppBar(
                        title = {
                            Text(
                                text = state.activityName,
                                style = AppTypography.toolbarTitle
                            )
                        },
                        navigationIcon = {
                            IconButton(onClick = onBackButtonClicked) {
                                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = AppColors.background)
                    )
                }
            },
            bottomBar = {
                Column(
                    modifier = Modifier.background(AppColors.background)
                ) {
                    // Separates the fixed bottom bar from the form content scrolling behind it.
                    HorizontalDivider()
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The info button only reports the tap through
                        // onPriceBreakdownButtonClicked; this screen shows no breakdown of its
                        // own.
                        IconButton(
                            onClick = onPriceBreakdownButtonClicked,
                            modifier = Modifier.size(36.dp)
                        ) {
                            Icon(imageVector = Icons.Filled.Info, contentDescription = null)
                        }
                        // Total price
                        Column(
                            modifier = Modifier.padding(start = 4.dp)
                        ) {
                            // totalPrice is shown as given; no currency or number formatting
                            // happens here.
                            Text(
                                text = state.totalPrice,
                                style = AppTypography.bodyBold
                            )
                            Text(
                                text = stringResource(R.string.pay_amount),
                                modifier = Modifier.padding(top = 4.dp),
                                style = AppTypography.body.copy(color = AppColors.primary)
                            )
                        }
                        // The weighted spacer takes all leftover width, pushing the Next button to
                        // the row's end. That button fills what space remains up to 150dp and is
                        // enabled only while state.isSubmitActive is true.
                        Spacer(modifier = Modifier.weight(1f))

                        // Footer
                        PrimaryButton(
                            text = stringResource(R.string.next),
                            modifier = Modifier.widthIn(max = 150.dp).fillMaxWidth(),
                            enabled = state.isSubmitActive,
                            onClick = onNextButtonClicked
                        )
                    }
                }
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .background(AppColors.background)
                    .padding(paddingValues)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .focusGroup()
                    .padding(16.dp)
            ) {
                // The step numbers are fixed literals, so this screen always reads as step 2 of 2
                // whatever the template in R.string.form_step says.
                Text(
                    text = stringResource(R.string.form_step).replaceKeyValues("step" to "2", "total_steps" to "2"),
                    modifier = Modifier.padding(bottom = 5.dp),
                    style = AppTypography.caption
                )
                // One FocusManager is shared by every field and by the country tap handler, so
                // they all act on the same focus owner.
                val focusManager = LocalFocusManager.current

                // Billing form
                Text(
                    text = stringResource(R.string.billing_form_title),
                    style = AppTypography.headline
                )
                // The whole FormInputData is passed for its change handler and error flags, while
                // the displayed text is passed separately as value. This lets the country field
                // show a derived name instead of its stored value.
                BillingDetailsFormInputField(
                    modifier = Modifier.padding(top = 16.dp),
                    focusManager = focusManager,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    data = state.firstName,
                    label = stringResource(R.string.form_first_name),
                    value = state.firstName.value
                )
                // Same keyboard setup as the first name: sentence capitalization, plain text
                // keyboard and a Next action.
                BillingDetailsFormInputField(
                    modifier = Modifier.padding(top = 16.dp),
                    focusManager = focusManager,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    data = state.lastName,
                    label = stringResource(R.string.form_last_name),
                    value = state.lastName.value
                )
                // Street address line, configured and validated through the same FormInputData
                // path as the name fields.
                BillingDetailsFormInputField(
                    modifier = Modifier.padding(top = 16.dp),
                    focusManager = focusManager,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    data = state.address1,
                    label = stringResource(R.string.billing_form_address1),
                    value = state.address1.value
                )
                // Second address line, handled exactly like the first; any rule about whether it
                // may stay empty lives in state.
                BillingDetailsFormInputField(
                    modifier = Modifier.padding(top = 16.dp),
                    focusManager = focusManager,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    data = state.address2,
                    label = stringResource(R.string.billing_form_address2),
                    value = state.address2.value
                )
                // City and postal code share one row. Each has weight(1f), so they split the width
                // equally, and their inner end and start paddings of 10dp give a 20dp gap between
                // them.
                Row(
                    modifier = Modifier
                ) {
                    BillingDetailsFormInputField(
                        modifier = Modifier.padding(top = 16.dp, end = 10.dp).weight(1f),
                        focusManager = focusManager,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            capitalization = KeyboardCapitalization.Sentences,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        data = state.city,
                        label = stringResource(R.string.billing_form_city),
                        value = state.city.value
                    )
                    BillingDetailsFormInputField(
                        modifier = Modifier.padding(start = 10.dp, top = 16.dp).weight(1f),
                        focusManager = focusManager,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            capitalization = KeyboardCapitalization.Sentences,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        data = state.postalCode,
                        label = stringResource(R.string.billing_form_postal_code),
                        value = state.postalCode.value
                    )
                }
                // The country field is read-only; tapping it opens the country picker
                BillingDetailsFormInputField(
                    modifier = Modifier.padding(top = 16.dp).clickable {
                        // Opening the sheet only flips the local flag; the picker reacts on the
                        // next recomposition.
                        isPickerShown.value = true
                        // Clearing focus takes focus off whichever text field held it, so that
                        // field is not left active behind the sheet.
                        focusManager.clearFocus()
                    },
                    focusManager = focusManager,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Sentences,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    data = state.countryCode,
                    label = stringResource(R.string.billing_form_country),
                    value = state.countryName(),
                    enabled = false
                )
            }
        }

        // show follows the flag directly. On a selection the country is forwarded to
        // onCountryChanged first, and only then is the sheet closed by resetting the flag.
        CountryPicker(
            show = isPickerShown.value,
            onDismiss = { isPickerShown.value = false },
            onCountrySelected = { country ->
                onCountryChanged(country)
                isPickerShown.value = false
            }
        )
    }

}

/**
 * Shared wrapper for every billing field. fillMaxWidth is appended after the caller's modifier, so
 * weight and padding from the caller apply before it. With enabled false the field cannot be typed
 * into.
 */
@Composable
private fun BillingDetailsFormInputField(
    modifier: Modifier = Modifier,
    focusManager: FocusManager,
    keyboardOptions: KeyboardOptions,
    data: FormInputData,
    label: String,
    value: String,
    enabled: Boolean = true
) {
    // supportingText turns errorMessage, a string resource id, into text, or into an empty string
    // when it is null. isError is taken separately from hasAnError, so the two can disagree only
    // if FormInputData lets them. The colors override focused and unfocused states with the same
    // values, so focus does not change the field's look.
    AppTextField(
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        keyboardOptions = keyboardOptions,
        focusManager = focusManager,
        text = value,
        textStyle = AppTypography.body.copy(color = AppColors.secondary),
        onValueChange = data.onValueChanged,
        label = {
            Text(
                text = label
            )
        },
        singleLine = true,
        supportingText = data.errorMessage?.let { stringResource(it) } ?: "",
        isError = data.hasAnError,
        colors = getTextFieldColors().copy(
            focusedTextColor = AppColors.primary,
            unfocusedTextColor = AppColors.primary,
            focusedContainerColor = AppColors.background,
            unfocusedContainerColor = AppColors.background,
            focusedLabelColor = AppColors.secondary,
            unfocusedLabelColor = AppColors.secondary,
            focusedIndicatorColor = AppColors.border,
            unfocusedIndicatorColor = AppColors.border
        )
    )
}

/**
 * Thin adapter over CountryPickerBottomSheet. Whether it is open is decided only by show. The caller clears
 * show in both onDismiss and onCountrySelected, so a pick always closes the dropdown.
 */
@Composable
private fun CountryPicker(
    show: Boolean,
    onDismiss: () -> Unit,
    onCountrySelected: (Country) -> Unit
) {
    // The Box adds no layout of its own; it only gives the sheet and its remembered state a place
    // in the composition.
    Box(
        modifier = Modifier
    ) {
        val selectedCountry: MutableState<Country?> = remember { mutableStateOf(null) }
        // Read here rather than passed in, so clearing focus after a selection uses whichever
        // focus owner is current at the sheet's position.
        val focusManager = LocalFocusManager.current
        // isOpened is bound straight to show, and the sheet is given an empty content slot. In
        // onItemSelected the caller is told first, which closes the sheet through its flag; the
        // pick is then recorded locally and focus is cleared.
        CountryPickerBottomSheet(
            title = { Text("Choose country") },
            isOpened = show,
            onDismissRequest = { onDismiss() },
            onItemSelected = {
                // Update the selected country
                onCountrySelected(it)
                selectedCountry.value = it
                focusManager.clearFocus()
            },
            content = { }
        )
    }
}
