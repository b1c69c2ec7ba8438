/*
 * Serializes CheckoutForm protobuf messages for DataStore. A protobuf parse failure becomes a
 * CorruptionException, so DataStore's corruption handling can take over. When nothing is stored
 * yet, defaultValue supplies the empty instance.
 */
package app.datastore.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import checkout.CheckoutForm
import java.io.InputStream
import java.io.OutputStream

object PushInfoSerializer : Serializer<CheckoutForm> {
  override val defaultValue: CheckoutForm = CheckoutForm.getDefaultInstance()

  override suspend fun readFrom(input: InputStream): CheckoutForm {
    try {
      return CheckoutForm.parseFrom(input)
    } catch (exception: InvalidProtocolBufferException) {
      throw CorruptionException("Cannot read proto.", exception)
    }
  }

  /**
   * Writes the whole message to the stream and closes nothing itself.
   */
  override suspend fun writeTo(
    t: CheckoutForm,
    output: OutputStream,
  ) = t.writeTo(output)
}
