/*
 * Shows the vouchers list's top bar, titled centrally from StringIds.my_vouchers_page_title.
 */
package vouchers.list.composables

import androidx.compose.runtime.Composable
import app.compose.composables.CenteredTitleTopAppBar
import app.resources2.StringIds

@Composable
public fun VouchersListTopAppBar() {
  CenteredTitleTopAppBar(titleId = StringIds.my_vouchers_page_title)
}
