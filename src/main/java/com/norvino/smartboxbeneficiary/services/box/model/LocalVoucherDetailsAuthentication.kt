/*
 * Keeps a voucher's authentication details in local form: its id and status, the expiration and
 * optional grace-period end as g_2 values, and the optional product and bundle.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import com.norvino.smartboxbeneficiary.api.model.BundleDetails
import com.norvino.smartboxbeneficiary.api.model.VoucherDetailsAuthentication
import com.norvino.smartboxbeneficiary.api.model.VoucherDetailsProduct
import org.threeten.bp.g_2

data class LocalVoucherDetailsAuthentication(
    val id: String,
    val status: VoucherDetailsAuthentication.Status,
    val expirationDate: g_2,
    val gracePeriodEndDate: g_2? = null,
    val product: VoucherDetailsProduct? = null,
    val bundle: BundleDetails? = null
)
