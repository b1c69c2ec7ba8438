/*
 * Renders a booking call-to-action as a divider above an AdvancedCta that shows the price, a
 * localized pay label and select-experience text, and passes on the reserve callback and an
 * optional price-breakdown callback.
 */
package activitydetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.resources2.R
import app.compose.composables.AdvancedCta

@Composable
fun ActivityDetailsCta(
    title: String?,
    isPriceBreakdownEnabled: Boolean,
    enabled: Boolean,
    onPriceBreakdownIconButtonClicked: () -> Unit,
    onReserveButtonClicked: () -> Unit,
) {
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Divider()
        val payAmount = stringResource(R.string.pay_amount)
        val selectExperience = stringResource(R.string.booking_select_experience)
        // A null title becomes an empty price string, and the breakdown callback is passed as the
        // secondary action only when isPriceBreakdownEnabled is true; otherwise null is passed.
        AdvancedCta(
            price = title ?: "",
            label = payAmount,
            actionText = selectExperience,
            icon = null,
            enabled = enabled,
            secondaryAction = if (isPriceBreakdownEnabled) onPriceBreakdownIconButtonClicked else null,
            onMainActionButtonClicked = onReserveButtonClicked
        )
    }
}
