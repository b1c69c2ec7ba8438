/*
 * Builds LocalRestrictions from arrays of API models by taking each element's value. It also turns
 * LocalRestrictions into one RestrictionInfo per string, in the same order, and an empty array
 * gives an empty list.
 */
@file:JvmName("LocalRestrictionsKt")

package com.norvino.smartboxbeneficiary.services.box.model

import com.norvino.smartboxbeneficiary.api.model.BaseValueModel
import com.norvino.smartboxbeneficiary.api.model.ExperienceAvailabilityRestrictions
import com.norvino.smartboxbeneficiary.views.base.items.restrictions.RestrictionInfo

fun Array<ExperienceAvailabilityRestrictions>.toLocalRestrictions() = LocalRestrictions(restrictions = map { it.value })

fun LocalRestrictions.toRestrictionInfo() = restrictions.map { RestrictionInfo(it) }

fun Array<BaseValueModel>.toLocalRestrictions() = LocalRestrictions(restrictions = map { it.value })
