package com.norvino.beneficiary.data.vouchers.legacy.models.box

import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box

/**
 * Class which handles temporary boxes states
 */
data class TemporaryBoxes(
        val bundleProduct: LocalProductDetails? = null,
        val listOfBoxes: List<Box> = emptyList()
)
