/*
 * Downloads a single storage object into memory, up to a 1 MiB limit, and writes it to a new file
 * in the app cache directory. It then exposes that file as a flow that emits once and completes. A
 * failed download is logged and closes the flow with the exception, so collectors see it as an
 * error. The caller is responsible for deleting the returned file.
 */
package firebase.cms

import android.content.Context
import app.util.AppLogger
import app.util.offerSafely
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.io.File

class FirebaseStorage(
    private val context: Context,
    private val logger: AppLogger,
) {
    private var firebaseStorage: com.google.firebase.storage.FirebaseStorage =
        com.google.firebase.storage.FirebaseStorage.getInstance()
    private var storageReference: StorageReference = firebaseStorage.reference

    fun get(path: String): Flow<File> {
        var creationTime: String? = null

        return callbackFlow {
            // getBytes fails when the object is larger than ONE_MEGABYTE. That failure goes to the
            // failure listener.
            storageReference.child(path).getBytes(ONE_MEGABYTE).addOnSuccessListener {
                // If the collector has already cancelled, no cache file is written.
                if (!isClosedForSend) {
                    creationTime = System.currentTimeMillis().toString()

                    // The file is named by the current milliseconds, so two downloads in the same
                    // millisecond would get the same name.
                    File(context.cacheDir, creationTime!!).apply {
                        createNewFile()
                        writeBytes(it)

                        offerSafely(this)
                    }
                }

                // Closes the flow after its single emission, or with nothing emitted, so that
                // collectors complete.
                close()
            }.addOnFailureListener {
                reportFailure(this, it)
            }

            // Keeps the producer alive until one of the listeners closes the channel.
            awaitClose()
        }
    }

    private fun reportFailure(producer: ProducerScope<File>, e: Exception) {
        logger.logVerbose("FirebaseStorage#get", android.util.Log.getStackTraceString(e))
        // Closing with the exception makes collectors such as first() throw it.
        producer.close(e)
    }

    fun logAndGetStorageReference(): StorageReference {
        logger.logDebug("FirebaseStorage", "getStorageReference storageReference($storageReference)")

        return storageReference
    }

    companion object {
        /**
         * 1024 × 1024 bytes.
         */
        private const val ONE_MEGABYTE = 1_048_576L
    }
}
