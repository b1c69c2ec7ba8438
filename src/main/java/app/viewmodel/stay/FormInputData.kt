package app.viewmodel.stay

import androidx.annotation.StringRes

/**
 * One input field of a form: the text entered, where edits go, whether the text is invalid, and
 * the string resource shown when it is.
 */
data class FormInputData(
    val value: String = "",
    val onValueChanged: (String) -> Unit = {},
    val hasAnError: Boolean = false,
    @StringRes val errorMessage: Int? = null,
)
