/*
 * Launches GooglePayHandlerActivity with the input params as an extra and turns the intent it
 * returns into a GooglePayResult. The companion's keys tie the two directions together:
 * createIntent writes under EXTRA_ARGS, which extractInputParams reads back, and parseResult reads
 * EXTRA_RESULT.
 */
package com.norvino.beneficiary.data.payment.googlepay

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf

/**
 * An Activity Result API
 * contract for Google Pay.
 */
class GooglePayContract : ActivityResultContract<GooglePayInputParams, GooglePayResult>() {


    override fun createIntent(context: Context, input: GooglePayInputParams): Intent {
        return Intent(context, GooglePayHandlerActivity::class.java)
            .putExtras(bundleOf(EXTRA_ARGS to input))
    }

    /**
     * The resultCode is ignored; a null intent or an absent result extra both become Failed with
     * code 1.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): GooglePayResult {
        return intent
            ?.getParcelableExtra<GooglePayResult>(EXTRA_RESULT)
            ?: GooglePayResult.Failed(IllegalArgumentException("Could not parse a valid result."), 1)
    }

    companion object {
        internal const val EXTRA_ARGS = "extra_args"
        internal const val EXTRA_RESULT = "extra_result"

        fun extractInputParams(intent: Intent): GooglePayInputParams? {
            return intent.getParcelableExtra(EXTRA_ARGS)
        }
    }
}
