/*
 * Turns a Firestore task callback into a suspend call. getRetailerById looks up the document named
 * by the id's decimal text and resumes the coroutine once, either with a Retailer or with the
 * failure.
 */
package app.provider

import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.suspendCancellableCoroutine
import retailer.Retailer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The retailers of the in-store (retail) mode, read from Firestore: one document per retailer id
 * in the "retailers" collection, with its name and code. Built by app/di7/AppModules, used by
 * data/retail/RetailModeRepositoryImpl (there imported as firestore.EmptyProvider).
 */
class EmptyProvider(
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance(),
) {
    /**
     * Fails with NoSuchElementException when no retailer has this id.
     */
    suspend fun getRetailerById(retailId: Int): Retailer = suspendCancellableCoroutine { continuation ->
        firestore.collection(RETAILERS_COLLECTION).document(retailId.toString()).get()
            .addOnSuccessListener { document ->
                if (document.exists()) {
                    // Missing name or code fields become empty strings instead of failing, so an
                    // existing document always yields a Retailer. The id is returned as text.
                    continuation.resume(
                        Retailer(
                            id = retailId.toString(),
                            name = document.getString(NAME_FIELD).orEmpty(),
                            code = document.getString(CODE_FIELD).orEmpty(),
                        )
                    )
                } else {
                    // If the caller was cancelled in the meantime, the resume is ignored. The
                    // Firestore read itself is not cancelled.
                    continuation.resumeWithException(NoSuchElementException("No retailer with id $retailId"))
                }
            }
            .addOnFailureListener { continuation.resumeWithException(it) }
    }

    private companion object {
        const val RETAILERS_COLLECTION = "retailers"
        const val NAME_FIELD = "name"
        const val CODE_FIELD = "code"
    }
}
