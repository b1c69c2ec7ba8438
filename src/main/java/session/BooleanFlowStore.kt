package session

import app.di2.SuspendableAction
import p80.f_2

/**
 * A suspendable action whose result is a f_2 of Boolean.
 */
interface BooleanFlowStore : SuspendableAction<f_2<Boolean>> {
}
