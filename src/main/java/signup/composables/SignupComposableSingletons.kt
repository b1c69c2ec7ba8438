/*
 * Holds three composable lambdas, each rendering a Text whose string is looked up from StringIds
 * when it is composed, so every caller shares the same lambda object.
 */
package signup.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds

object SignupComposableSingletons {
    val newAccountEmailLambda: @Composable () -> Unit = { Text(text = stringResource(StringIds.new_account_email)) }
    val confirmEmailLambda: @Composable () -> Unit = { Text(text = stringResource(StringIds.new_account_confirm_email)) }
    val passwordLambda: @Composable () -> Unit = { Text(text = stringResource(StringIds.new_account_password)) }
}
