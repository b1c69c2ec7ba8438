/*
 * Fetches the first page of ratings for one activity when run against the store, using the app
 * language in lowercase. The response is logged and handed to ActivityRatingsMapper with the
 * locale and activity id. It is then passed to sharedIn with the repository's pending requests and
 * a key built from type ALL, the token, the activity id, offset 0 and the language. An I/O error
 * while offline dispatches only the no-network action. Other failures set a global error and end
 * retrieval with it, and success only logs.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.devtools.EndpointProvider
import com.norvino.smartboxbeneficiary.errors.AppErrorFactory
import com.norvino.smartboxbeneficiary.extensions.rx.onBackground
import com.norvino.smartboxbeneficiary.extensions.rx.onMainThread
import com.norvino.smartboxbeneficiary.extensions.rx.sharedIn
import com.norvino.smartboxbeneficiary.extensions.rx.singleShot
import com.norvino.smartboxbeneficiary.network.ProductApi
import com.norvino.smartboxbeneficiary.services.activity.model.activity.BoxActivity
import com.norvino.smartboxbeneficiary.services.requests.ActivityRatingsRequestType
import com.norvino.smartboxbeneficiary.state.states.AppState
import com.norvino.smartboxbeneficiary.system.LanguageProvider
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import java.util.Locale
import tw.zenlevex.rekotlin.Action
import tw.zenlevex.rekotlin.StoreType

internal class RetrieveActivityRatingsReducer(private val activity: BoxActivity, private val accessToken: String, private val locale: String) : (AppState, StoreType<AppState>) -> Action? {
    override fun invoke(state: AppState, e: StoreType<AppState>): Action? {
        // The same lowercased value goes into both the request key and the API call, so the two
        // stay in step.
        val language = LanguageProvider.getLanguage().lowercase(Locale.getDefault())
        val activityId = activity.id
        ActionDispatcher.dispatch(BoxesActions.RetrieveActivityRatingsStart)
        val liked = BoxesActions.boxesRepository.getPendingRequests()
        // Offset is 0 here and in the call below; changing one without the other would make the
        // key describe a different request.
        val db = BoxesActions.boxesRepository.buildRequestKey(ActivityRatingsRequestType.ALL, accessToken, activityId, 0.toString(), language)

        ProductApi(EndpointProvider.getEndpoint(NorvinoApplication.getInstance()))
            .getActivityRatings(accessToken, activityId, language = language, offset = 0)
            .map(ActivityRatingsLogger)
            .c(ActivityRatingsMapper(locale, activityId))
            .toObservable()
            .onBackground()
            .sharedIn(liked, db)
            .onMainThread()
            .singleShot()
            .subscribeBy(onError = {
                val isConnected = c.c.a.c.a.a.a(NorvinoApplication.getInstance())
                if (it is IOException && isConnected.not()) {
                    ActionDispatcher.dispatch(BoxesActions.NoNetworkAction)
                } else {
                    val error = AppErrorFactory.fromThrowable(it, R.string.error_title_boxes)
                    ActionDispatcher.dispatch(GlobalActions.SetError(error))
                    ActionDispatcher.dispatch(BoxesActions.RetrieveActivityRatingsEnd(activity, error))
                    Logger.error("BoxesActions", "Activity ratings retrieval failed.", error)
                }
            }, onNext = RatingsCompletedLogger)
        // Always returns null; results reach the store only through dispatches made later.
        return null
    }
}
