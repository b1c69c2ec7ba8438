/*
 * Base view model that publishes UI states through a shared flow replaying the latest value, and
 * runs subclass collectors under a handler that logs uncaught errors. The constructor emits the
 * initial state, bindCollectors starts collectStates in viewModelScope, and onCleared cancels that
 * job. emitState launches one coroutine per value, while updateStateFlow emits directly with
 * tryEmit.
 */
package app.core

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.di2.Marker
import app.di2.PriceBounds
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import lq.DialogHost
import org.koin.android.ext.android.inject
import app.util.AppLogger

abstract class StateFlowableViewModel<S: Marker>(
    application: Application,
    protected val dispatcherProvider: PriceBounds,
    private val stateIdle: S? = null,
    private val stateInitialValue: S? = null
) : AndroidViewModel(application) {

    /**
     * A replay of one keeps only the latest state; new collectors get it first and currentState
     * reads it.
     */
    protected val mutableState = MutableSharedFlow<S?>(1)
    val stateFlow: SharedFlow<S?> = mutableState
    private var collectJob: Job? = null

    /**
     * mainDispatcher takes lowerBound and ioDispatcher upperBound, which AppDispatcherProvider
     * maps to Main and IO.
     */
    protected val mainDispatcher  = dispatcherProvider.lowerBound
    protected val ioDispatcher = dispatcherProvider.upperBound

    protected val analytics: DialogHost by getApplication<Application>().inject()

    protected val logger: AppLogger by getApplication<Application>().inject()

    /**
     * One handler instance serves both launchSafely and safeLaunchIn.
     */
    private val exceptionHandler = ErrorHandler()

    // Does nothing by default; subclasses start their collectors here.
    protected open suspend fun collectStates(scope: CoroutineScope) {
    }

    init {
        // With no initial value this emits null, which launchWhenReadyWithState skips.
        emitState(stateInitialValue)
    }

    fun bindCollectors() {
        // Calling this again overwrites collectJob, so onCleared cancels only the latest job.
        collectJob = launchSafely {
            collectStates(this)
        }
    }

    private fun emitState(state: S?) {
        viewModelScope.launch { mutableState.emit(state) }
    }

    protected fun launchSafely(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(exceptionHandler, block = block)
    }

    protected fun <T> Flow<T>.safeLaunchIn(scope: CoroutineScope): Job {
        return scope.launch(exceptionHandler) {
            // collect with no action just drains the flow so its upstream operators run.
            this@safeLaunchIn.collect()
        }
    }

    protected fun MutableSharedFlow<S?>.updateState(value: S?) {
        // For example, updateState(Loaded) with a stateIdle of Idle emits Loaded and then Idle as
        // well.
        emitState(value)
        if (stateIdle != null) emitState(stateIdle)
    }

    fun SharedFlow<S?>.updateStateFlow(value: S?) {
        mutableState.tryEmit(value)
    }

    protected fun MutableSharedFlow<S?>.currentState(): S? {
        // Returns null both before any emit and when the latest state was null.
        return mutableState.replayCache.firstOrNull()
    }

    public override fun onCleared() {
        collectJob?.cancel()
    }

    inner class ErrorHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Tags the log with the concrete subclass's simple name.
            logger.logError(this@StateFlowableViewModel.javaClass.simpleName, exception)
        }
    }

    open fun onRestoreState(bundle: Bundle?) {
    }

    open fun onSaveState(bundle: Bundle?) {
    }
    fun emitInitialState() {
        // Re-emits the constructor's initial value, replacing whatever state is replayed.
        emitState(stateInitialValue)
    }
}
