/*
 * Adapts a creator lambda into a ViewModelProvider factory.
 */
package app.booking2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class BaseViewModelFactory<T>(private val creator: () -> T) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, and the creator's result is cast unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
