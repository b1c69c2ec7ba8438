package com.norvino.beneficiary.data.vouchers.legacy.errors

import android.content.Context

/**
 * A CompleteAppError will have a resource message attached
 */
class CompleteAppError protected constructor() : AppError(title = 0) {

    /**
     * Stays null unless assigned, which makes resolveMessage behave like the base class.
     */
    private var messageResId: Int? = null

    /**
     * Uses the attached resource message when one is set, otherwise resolves from the code as the
     * base class does.
     */
    override fun resolveMessage(context: Context): String {
        return messageResId?.let { context.getString(it) } ?: super.resolveMessage(context)
    }
}
