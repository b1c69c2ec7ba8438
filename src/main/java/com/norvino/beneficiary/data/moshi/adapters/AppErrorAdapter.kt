/*
 * Converts AppError to and from JSON by copying its six fields into AppErrorJson and handing the
 * actual reading and writing to AppErrorAdapter_AppErrorJsonJsonAdapter. The two mapping methods
 * mirror each other, so a field added on one side must also be added on the other.
 */
package com.norvino.beneficiary.data.moshi.adapters

import androidx.annotation.StringRes
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AppErrorAdapter(
  private val moshi: Moshi,
) : JsonAdapter<AppError>() {

  private fun toAppError(json: AppErrorJson): AppError {
    return AppError(
      json.type,
      json.code,
      json.title,
      json.message,
      json.other,
      json.yesButton,
    )
  }

  private fun toAppErrorJson(error: AppError): AppErrorJson {
    return AppErrorJson(
      error.type,
      error.code,
      error.title,
      error.message,
      error.other,
      error.yesButton,
    )
  }

  @JsonClass(generateAdapter = true)
  data class AppErrorJson(
    val type: AppError.ErrorType,
    val code: Any?,
    @StringRes
    val title: Int,
    val message: String?,
    val other: Any?,
    @StringRes
    val yesButton: Int,
  )

  override fun fromJson(reader: JsonReader?): AppError? {
    if (reader == null) return null
    /**
     * A new delegate is built from the shared Moshi instance on every call, and a null result from
     * it becomes a null AppError.
     */
    val adapter = AppErrorAdapter_AppErrorJsonJsonAdapter(moshi)
    return adapter.fromJson(reader)?.let {
      toAppError(it)
    }
  }

  override fun toJson(writer: JsonWriter?, value: AppError?) {
    // With a writer present, a null error is written as JSON null; with a null writer, nothing is
    // written at all.
    if (value == null) {
      writer?.nullValue()
    } else if (writer != null) {
      val adapter = AppErrorAdapter_AppErrorJsonJsonAdapter(moshi)
      adapter.toJson(writer, toAppErrorJson(value))
    }
  }

  companion object

}
