package app.startup

import app.di2.SuspendableAction
import session.BooleanFlowStore
import kotlinx.coroutines.flow.first
import locale2.LanguageManager

/**
 * Runs the application bootstrap sequence:
 *  1. Runs [warmUpDataSourcesCommand] and waits for the first value of its flow.
 *  2. Loads the stored locale.
 */
class BootstrapApplicationUseCase(
    private val languageManager: LanguageManager,
    private val warmUpDataSourcesCommand: BooleanFlowStore,
) : SuspendableAction<Unit> {

    /**
     * The locale loads only after warm-up emits. If the flow completes empty, first() throws and
     * the locale is not loaded.
     */
    override suspend fun run() {
        // Step 1: Wait for the first value of the warm-up flow.
        warmUpDataSourcesCommand.run().first()

        // Step 2: Load the stored locale
        languageManager.loadStoredLocale()
    }
}
