/*
 * Base view model that keeps the latest app state, offers a shared CompositeDisposable for
 * subscriptions and leaves saving to and restoring from a Bundle to subclasses.
 */
package app.viewmodel.stay

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.state.NorvinoState as AppState
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class StateViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()
    /**
     * Stays null until the first updateState call.
     */
    private var state: AppState? = null
        private set

    private val _events = MutableLiveData<Any>()
    private val _errors = MutableLiveData<AppError>()

    protected fun getState(): AppState? {
        return state
    }

    protected fun getDisposables(): CompositeDisposable {
        return disposables
    }

    abstract fun restoreState(bundle : Bundle)
    abstract fun saveState(bundle : Bundle)

    open fun updateState(newState: AppState) {
        state = newState
    }


    override fun onCleared() {
        super.onCleared()

        // Disposing cancels every subscription added through getDisposables once the view model is
        // cleared.
        if (!disposables.isDisposed()) {
            disposables.dispose()
        }
    }
}
