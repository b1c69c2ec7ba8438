/*
 * Supplies shared Compose UI pieces for the user details checkout form: a no-op slot, two tinted
 * arrow icons, a centered country selector title and a preview of the whole form. Each piece is a
 * lambda held in a val of a singleton object. Every read therefore returns the same instance, so
 * call sites get a stable reference instead of building a new lambda each time.
 */
package booking.checkout.user

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.viewmodel.stay.FormInputData
import userdetails.UserDetailsFormState
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors

object UserDetailsFormLambdas {

    /**
     * Empty composable for optional content slots that should render nothing.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * A null contentDescription marks the icon as decorative for accessibility. No size modifier
     * is set, so the Icon default size applies.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_arrow_left_pressed),
            contentDescription = null,
            tint = Colors.primary500,
        )
    }

    /**
     * Constrained to 18dp, so it renders smaller than the back arrow, which keeps the default Icon
     * size.
     */
    val topArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_arrow_top_pressed),
            contentDescription = null,
            tint = Colors.primary500,
            modifier = Modifier.size(18.dp),
        )
    }

    /**
     * fillMaxWidth makes the Text span the row, which is what lets TextAlign.Center center the
     * title on screen.
     */
    val countrySelectorTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = StringIds.country_selector_title),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }

    // Sample form state for previewing the user details form
    val previewContent: @Composable () -> Unit = {
        UserDetailsFormScreen(
            state = UserDetailsFormState(
                activityName = "Sample Hotel",
                firstName = FormInputData(value = "Alex"),
                lastName = FormInputData(value = "Sample"),
                email = FormInputData(value = "test.user@mail.example"),
                countryCode = "+351",
                phone = FormInputData(value = "", hasAnError = true, errorMessage = StringIds.validation_enter_valid_phone_number),
                otherServices = FormInputData(value = ""),
                termsMessageId = StringIds.booking_terms_and_conditions,
                totalPrice = "10.0 €",
            ),
            setDefaultCountryCode = { },
            onBackButtonClicked = { },
            onNextButtonClicked = { },
            onUseInfoSwitchChanged = { },
            onAgreeWithTermsSwitchChanged = { },
            onPriceBreakdownButtonClicked = { },
            onCountryCodeChanged = { },
        )
    }
}
