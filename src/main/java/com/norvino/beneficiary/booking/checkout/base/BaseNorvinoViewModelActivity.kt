/*
 * Binds a StateViewModel to a stateful activity: the subclass builds it in onCreate, it is
 * restored from the saved bundle on recreation and saved again in onSaveInstanceState, and it is
 * given each NorvinoState before the superclass handles it.
 */
package com.norvino.beneficiary.booking.checkout.base

import android.os.Bundle
import com.norvino.beneficiary.data.push.DeviceTokenPushService
import disposables.DisposableBag
import app.state.NorvinoState
import app.viewmodel.stay.StateViewModel

abstract class BaseNorvinoViewModelActivity<T : StateViewModel> : BaseStatefulActivity() {
    /**
     * Set only in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    protected open lateinit var model: T
    abstract fun createModel(): T

    companion object {}

    override fun newState(state: NorvinoState) {
        model.updateState(state)
        super.newState(state)
    }

    private val disposables = DisposableBag()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = createModel()
        savedInstanceState?.let {
            model.restoreState(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check keeps dispose from running twice.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        DeviceTokenPushService.onResume(application)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        model.saveState(outState)
    }
}
