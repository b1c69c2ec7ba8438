/*
 * Keeps the cancellation-policy text in a ContentState and updates it when a refresh succeeds or
 * fails. On success, reduce builds a new LOADED state from the fetched text. On failure, it falls
 * back to the previous state or, when there is none, to JSON stored in the default shared
 * preferences under "cancellationPolicy". parseContent turns that JSON into a ContentState through
 * a Moshi adapter that is built anew on each call.
 */
package app.boxes

import android.content.SharedPreferences
import app.context.AppContextHolder
import app.state.ContentState
import app.state.ContentState.ContentStatus.FAILED
import app.state.ContentState.ContentStatus.LOADED
import app.serialization.MoshiProvider
import com.norvino.beneficiary.data.moshi.adapters.AppErrorAdapter
import com.norvino.beneficiary.data.vouchers.legacy.redux.actions.ContentActions
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.threeten.bp.LocalDateTime
import java.lang.reflect.ParameterizedType
import tw.zenlevex.rekotlin.Action

object ContentReducer {
    private fun loadCancellationPolicy(): ContentState {
        // A missing key, or a null read, falls back to the text "{}", so parseContent always
        // receives a JSON object string.
        val cancellationPolicyJsonString = preferences.getString("cancellationPolicy", "{}")
        return parseContent(cancellationPolicyJsonString?: "{}")
    }

    private fun createContentAdapter(): JsonAdapter<ContentState> {
        val contentType: ParameterizedType = Types.newParameterizedType(ContentState::class.java, ContentState::class.java)
        return Moshi.Builder()
            .add(AppErrorAdapter(MoshiProvider.moshi))
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(contentType)
    }

    private val preferences: SharedPreferences
        get() = AppContextHolder.defaultPreferences

    private fun orDefaultContent(content: ContentState?) = content ?: loadCancellationPolicy()

    /**
     * Never throws. A null parse result, or any Throwable from building the adapter or reading the
     * text, yields a default ContentState, and each failure is logged with the offending string.
     */
    private fun parseContent(jsonString: String): ContentState {
        return try {
            createContentAdapter().fromJson(jsonString) ?: ContentState()
        } catch (e: Throwable) {
            Logger.error(
                "ContentReducer",
                "There was an error in de-serializing transformLocalContentFromJson. jsonString($jsonString)",
                e
            )
            ContentState()
        }
    }

    fun reduce(action: Action, state: ContentState?): ContentState {
        var localState = state ?: ContentState()

        Logger.debug("STATE_CALL", "StateCall: ContentReducer Started ACTION(${action::class.java.simpleName})")

        if (action is ContentActions.RefreshCancellationPolicyEnd) {
            val content = ContentState(
                content = action.text,
                status = LOADED,
                updatedAt = LocalDateTime.now()
            )

            // Called on the incoming state with the freshly built content before the copy below.
            // Its return value is not used here.
            localState.updateLocalCancellationPolicy(content)

            localState = localState.copy(
                content = content.content,
                status = content.status,
                updatedAt = content.updatedAt
            )
        } else if (action is ContentActions.RefreshCancellationPolicyFailed) {
            //We store on the content all the text.
            val content = orDefaultContent(state)
            // The fallback comes from the original state argument, not localState, so preferences
            // are read only when the store passes null. The old text and timestamp are kept, and
            // only status becomes FAILED with the action's error.
            localState = localState.copy(
                content = content.content,
                status = FAILED,
                updatedAt = content.updatedAt,
                error = action.error
            )
        }

        Logger.debug("STATE_CALL", "StateCall: ContentReducer Finished ACTION(${action.javaClass.simpleName})")

        return localState
    }
}
