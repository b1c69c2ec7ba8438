/*
 * Builds LocalRestrictions from either API list type by keeping each element's value in its
 * original order. An empty input list gives empty restrictions.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import com.norvino.beneficiary.api.model.BaseValueModel
import com.norvino.beneficiary.api.model.ExperienceAvailabilityRestrictions

fun List<BaseValueModel>.toLocalRestrictionsBaseValueModel() = LocalRestrictions(map { it.value })

fun List<ExperienceAvailabilityRestrictions>.toLocalRestrictionsExperienceAvailabilityRestrictions() = LocalRestrictions(map { it.value })
