/*
 * Passes a product summary through unchanged, writing an info log line each time a value flows
 * through the stream.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.smartboxbeneficiary.api.model.ProductDetails
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import io.reactivex.functions.Function

internal val BoxSummaryRetrievedLogger = Function<ProductDetails, ProductDetails> {
    Logger.info("API_CALL", "ApiCall: Retrieved Box Summary")
    it
}
