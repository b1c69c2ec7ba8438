package session

import app.di2.SuspendableAction
import kotlinx.coroutines.flow.Flow

/**
 * A suspendable action whose result is a Flow of Boolean.
 */
interface BooleanFlowStore : SuspendableAction<Flow<Boolean>> {
}
