/*
 * Given an attestation token, posts the voucher registration with that token, with a Completable
 * built from VoucherRegisteredLogger attached to the call; the endpoint is looked up on each call.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.api.model.VoucherRegister
import com.norvino.smartboxbeneficiary.devtools.EndpointProvider
import com.norvino.smartboxbeneficiary.network.VoucherApi
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class VoucherRegisterRequest(private val register: VoucherRegister) : Function<String, CompletableSource> {
    override fun apply(jwsToken: String) = VoucherApi(EndpointProvider.getEndpoint(NorvinoApplication.getInstance()))
        .registerVoucher(register, jwsToken)
        .f(Completable.fromAction(VoucherRegisteredLogger))
}
