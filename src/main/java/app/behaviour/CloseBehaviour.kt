/*
 * Tracks connectivity from app state. Every state change posts a pair holding the connected flag
 * and the forced flag, while the connected LiveData keeps only the first element of that pair.
 * forceConnected sets the forced flag and re-posts the last connection value along with it.
 */
package app.behaviour

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import app.state.NorvinoState as AppState

class CloseBehaviour : BehaviourInput {

    // first = connected, second = connection forced
    private val _connectionState = MutableLiveData<Pair<Boolean, Boolean>>()

    private val connected: LiveData<Boolean> = _connectionState.map { it.first }

    private var connectionForced: Boolean = false

    override fun onStateChanged(previousState: AppState?, newState: AppState) {
        Logger.debug(
            "ConnectivityBehaviour", "updateState isConnected(${
                newState.global.isConnected
            })"
        )
        // postValue may be called from any thread, but the pair is applied later on the main
        // thread, so a read of value before then still returns the previous pair.
        _connectionState.postValue(
            Pair(
                newState.global.isConnected,
                connectionForced
            )
        )

    }

    fun forceConnected() {
        connectionForced = true
        // If nothing has been posted yet, nothing is sent here, but the flag stays set and goes
        // out with the next state change.
        _connectionState.value?.let {
            // re-post the last value so observers are notified again
            _connectionState.postValue(
                Pair(
                    it.first,
                    connectionForced
                )
            )
        }

    }

    fun getConnected() = connected

    companion object
}
