package com.norvino.smartboxbeneficiary.errors

import android.content.Context
import com.norvino.bongobeneficiary.R

/**
 * @param messageResId is used to override the default error message displayed from the
 * translations files
 */
class CompleteAppError(
    type: AppError.ErrorType = AppError.ErrorType.APP,
    code: Any? = null,
    title: Int,
    val messageResId: Int? = null,
    message: String? = null,
    other: Any? = null,
    yesButton: Int = R.string.ok
): AppError(type, code, title, message, other, yesButton)  {

    /**
     * override the parent resolve message function to handle the CompleteAppError case:
     * if messageResId is not null then it is used as default error message
     */
    override fun resolveMessage(context: Context) : String{
        // A non-null messageResId always wins, even when a code is present.
        return if (messageResId != null) context.getString(messageResId) else super.resolveMessage(context)
    }
}
