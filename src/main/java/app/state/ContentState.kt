/*
 * Holds remote text content with its load status, update time and error, and can persist a state
 * to SharedPreferences as JSON. updateLocalCancellationPolicy serializes its argument through a
 * Moshi adapter built anew on every call. It falls back to an empty JSON object when the argument
 * is null, serialization fails or the output is blank. It then writes the result synchronously
 * under one fixed key.
 */
package app.state

import androidx.core.content.edit
import app.context.AppContextHolder
import app.serialization.MoshiProvider
import com.norvino.beneficiary.data.moshi.adapters.AppErrorAdapter
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import tw.zenlevex.rekotlin.StateType
import org.threeten.bp.LocalDateTime

data class ContentState(
  val content: String? = null,
  val status: ContentStatus? = null,
  val updatedAt: LocalDateTime? = null,
  val error: AppError? = null
) : StateType {

  enum class ContentStatus {
    FAILED,
    LOADING,
    LOADED
  }

  /**
   * Moshi consults adapters in the order they are added, so AppErrorAdapter handles AppError
   * fields before the reflective Kotlin factory is tried.
   */
  private fun buildJsonAdapter(): JsonAdapter<ContentState> {
    val moshi = Moshi.Builder()
      .add(AppErrorAdapter(MoshiProvider.moshi))
      .add(KotlinJsonAdapterFactory())
      .build()

    val type = ContentState::class.java

    return moshi.adapter(type)
  }

  private fun serializeToJson(): String? {
    // Every Throwable is caught and logged, so callers get null instead of an exception.
    return try {
      buildJsonAdapter()
        .toJson(this)
    } catch (throwable: Throwable) {
      Logger.error(
        TAG,
        "There was an error in serializing on transformContentStateToJson $this",
        throwable
      )
      null
    }
  }

  /**
   * Stores [contentState] serialized as JSON in SharedPreferences as the local cancellation policy.
   *
   * @param contentState The [ContentState] containing the cancellation policy information.
   *                      When null, blank or not serializable, an empty JSON object is stored.
   */
  fun updateLocalCancellationPolicy(contentState: ContentState?) {
    val cancellationPolicyText = contentState?.serializeToJson()

    // Null from a null argument or a failed serialization, and blank text, all become "{}", so the
    // stored value is never null or blank.
    val finalPolicyText =
      if (cancellationPolicyText.isNullOrBlank()) {
        EMPTY_JSON
      } else {
        cancellationPolicyText
      }

    Logger.debug(
      TAG,
      "updateLocalCancellationPolicy text($cancellationPolicyText)) finalText($finalPolicyText)"
    )

    // commit = true writes synchronously, so the calling thread blocks until the preferences are
    // saved to disk.
    AppContextHolder.defaultPreferences.edit(commit = true) {
      putString(LOCAL_CANCELLATION_POLICY_KEY, finalPolicyText)
    }
  }

  companion object {


    private const val TAG = "ContentState"


    private const val LOCAL_CANCELLATION_POLICY_KEY = "cancellationPolicy"





    private const val EMPTY_JSON = "{}"
  }
}
