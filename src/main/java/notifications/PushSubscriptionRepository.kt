package notifications

import android.util.Log
import api.sales.PushSubscriptionApi
import app.error.toErrorResult
import app.support.PushErrorType
import app.support.toFailure
import com.norvino.beneficiary.api.model.PushSubscription
import com.norvino.beneficiary.api.model.PushSubscriptionResponse
import com.norvino.beneficiary.api.model.PushUnsubscription
import f40.b_2
import f40.u_2
import f40.v_2

class PushSubscriptionRepository(private val api: PushSubscriptionApi) {
    /**
     * Exceptions from api.subscribe are not caught here, unlike in unsubscribe.
     */
    fun subscribe(deviceToken: PushSubscription): u_2<PushSubscriptionResponse> {
        return u_2.d<PushSubscriptionResponse> { emitter: v_2<PushSubscriptionResponse> ->
            emitter.d(
                api.subscribe(
                    deviceToken
                )
            )
        }
            .s(f50.a_2.b())
            .m(i40.a_2.a())
    }

    fun unsubscribe(id: PushUnsubscription): b_2 {
        return b_2.d { emitter ->

            try {
                // The id also goes into the failure report, as text.
                api.unsubscribe(id)

            } catch (e: java.lang.Exception) {
                // Failures are reported and logged only; the call still completes.
                r10.c_2.e(
                    toFailure(
                        e,
                        PushErrorType.PushUnsubscription.value,
                        "UnsubscriptionID = ${id}"
                    )
                )
                // The message comes from toErrorResult and is logged under the API_CALL tag.
                Log.e("API_CALL", e.toErrorResult().message.toString())
            }
            // Reached after success and after any caught Exception, so callers see completion
            // either way.
            emitter.a()
        }
            .p(f50.a_2.b())
            .j(i40.a_2.a())
    }
}
