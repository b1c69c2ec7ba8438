/*
 * Marks onboarding as viewed in the session store, making that call on the IO dispatcher.
 */
package buyer.boxtype

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.SessionStore

class SaveOnBoardingAsViewedUseCase(private val settingsRepository: SessionStore) {
  suspend operator fun invoke() {
    withContext(Dispatchers.IO) {
      settingsRepository.setOnBoardingAsViewed()
    }
  }
}
