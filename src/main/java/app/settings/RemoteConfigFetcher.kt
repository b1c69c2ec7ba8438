/*
 * Adapts FirebaseClientConfigurator to BooleanFlowStore: run() hands back the configurator's
 * refresh flow, whose booleans go to collectors.
 */
package app.settings

import app.config2.FirebaseClientConfigurator
import kotlinx.coroutines.flow.Flow
import session.BooleanFlowStore

class RemoteConfigFetcher(
    private val firebaseClientConfigurator: FirebaseClientConfigurator
) : BooleanFlowStore {

    override suspend fun run(): Flow<Boolean> = firebaseClientConfigurator.refreshFlow()
}
