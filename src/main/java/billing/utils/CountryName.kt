/*
 * Returns countryName unchanged when it is not blank. Otherwise it lowercases countryCode, maps it
 * to a string resource id and loads that string, or returns empty.
 */
package billing.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.country.CountryLookup
import billing.BillingDetailsFormState
import java.util.Locale

@Composable
fun BillingDetailsFormState.countryName(): String {
    // Elvis binds looser than the calls after it, so lookup and orEmpty apply only to the
    // countryCode branch.
    return countryName
        .takeIf { it.isNotBlank() } ?: countryCode.value.lowercase(Locale.getDefault())
        .let { CountryLookup.resolveCountryId(it) }
        ?.let { stringResource(it) }
        .orEmpty()
}
