/*
 * Each public property reads a `val` held by a private nested object, so every read returns the
 * same `@Composable () -> Unit` object rather than a new lambda. The lambdas draw the billing
 * form's arrow icons, its country selector title, an empty slot, and a sample screen for previews.
 */
package app.checkout.billing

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
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.viewmodel.stay.FormInputData
import billing.BillingDetailsFormState
import theme.Colors

internal object BillingFormSingletons {

    val arrowLeftLambda = ArrowLeftIconLambda.instance
    val arrowTopLambda = ArrowTopIconLambda.instance
    val previewLambda = PreviewLambda.instance
    val emptyPreviewLambda = EmptyPreviewLambda.instance
    val countryTitleLambda = CountrySelectorTitleLambda.instance

    private object ArrowLeftIconLambda {
        /**
         * A null `contentDescription` marks the icon as decorative, so accessibility services skip
         * it; the arrow is tinted with the primary colour.
         */
        val instance: @Composable () -> Unit = {
            Icon(
                painter = painterResource(DrawableIds.ic_arrow_left_pressed),
                contentDescription = null,
                tint = Colors.primary500,
            )
        }
    }

    private object ArrowTopIconLambda {
        /**
         * Unlike the left arrow, which keeps Icon's default size, this icon is fixed at 18dp.
         */
        val instance: @Composable () -> Unit = {
            Icon(
                painter = painterResource(DrawableIds.ic_arrow_top_pressed),
                contentDescription = null,
                modifier =
                    Modifier.size(18.dp),
                tint = Colors.primary500,
            )
        }
    }

    private object PreviewLambda {
        /**
         * Shows the screen with fixed sample values and no-op callbacks. Constructor fields not
         * passed here take the defaults of `BillingDetailsFormState`.
         */
        val instance: @Composable () -> Unit = {
            BillingDetailsFormScreen(
                state =
                    BillingDetailsFormState(
                        activityName = "Sample Guesthouse",
                        firstName = FormInputData(value = "Jane"),
                        lastName = FormInputData(value = "Doe"),
                        totalPrice = "10.0 €",
                    ),
                onBackButtonClicked = {},
                onNextButtonClicked = {},
                onPriceBreakdownButtonClicked = {},
                onCountryChanged = {},
            )
        }
    }

    private object EmptyPreviewLambda {
        /**
         * Draws nothing.
         */
        val instance: @Composable () -> Unit = {}
    }

    private object CountrySelectorTitleLambda {
        /**
         * Bold 20sp title, centred across the full width with 16dp padding on every side.
         */
        val instance: @Composable () -> Unit = {
            Text(
                text = stringResource(StringIds.country_selector_title),
                modifier =
                    Modifier.fillMaxWidth().padding(16.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
