/*
 * Holds app-wide mutable flags for loading, connectivity and animation, pending OS-version, update
 * and maintenance checks, and an error; only isConnected defaults to true.
 */
package app.state

import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import tw.zenlevex.rekotlin.StateType
data class GlobalState(
  var error: AppError? = null,
  var isLoading: Boolean = false,
  var mustCheckOperatingSystemVersion: Boolean = false,
  var mustCheckUpdates: Boolean = false,
  var mustCheckMaintenanceMode: Boolean = false,
  var isConnected: Boolean = true,
  var isAnimated: Boolean = false,
) : StateType
