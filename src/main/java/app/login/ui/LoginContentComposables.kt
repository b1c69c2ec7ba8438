/*
 * Holds composable lambdas that each render one string resource as a Text. Keeping them in an
 * object lets callers share the same instances.
 */
package app.login.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds

object LoginContentComposables
{
  /**
   * Composable lambda showing the username text.
   */
  val usernameLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = StringIds.login_username))
    }

  // Same shape as the username lambda, but uses the password string resource.
  val passwordLabelLambda: @Composable () -> Unit = {
        Text(text = stringResource(id = StringIds.login_password))
    }
}
