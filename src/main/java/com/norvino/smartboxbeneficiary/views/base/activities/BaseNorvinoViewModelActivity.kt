/*
 * Creates the typed view model in onCreate and restores it from a saved bundle when one exists.
 * Each AppState passed to e reaches the model before the parent class handles it. The saved bundle
 * is written through the model, a shared CompositeDisposable is disposed in onDestroy, and
 * DeviceTokenPushService is notified on every resume.
 */
package com.norvino.smartboxbeneficiary.views.base.activities

import android.os.Bundle

import com.norvino.smartboxbeneficiary.services.DeviceTokenPushService
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.views.base.viewmodels.BaseNorvinoViewModel

import io.reactivex.disposables.CompositeDisposable

abstract class BaseNorvinoViewModelActivity<T : BaseNorvinoViewModel> : BaseStatefulActivity() {

    companion object

    /**
     * lateinit: touching model before this class's onCreate has run throws.
     */
    protected open lateinit var model: T
    protected val disposables = CompositeDisposable()

    abstract fun createModel(): T

    override fun e(state: AppState) {
        model.onNewState(state)
        super.e(state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = createModel()
        // The bundle is null on a first launch, so the model's state is restored only when the
        // activity is recreated.
        if (savedInstanceState != null) {
            model.restoreInstanceState(savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!disposables.isDisposed) {
            // Under RxJava's CompositeDisposable rules, anything added after this is disposed at
            // once.
            disposables.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        DeviceTokenPushService.onResume(application)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        model.saveInstanceState(outState)
    }
}
