/*
 * Describes the partner behind an activity or experience: a required name and location plus
 * optional details.
 */
package com.norvino.smartboxbeneficiary.api.model

/**
 * Every field after location defaults to null, so callers may pass only name and location.
 */
data class ActivityOrExperiencePartnerDetails(val name: String,
                                             val location:Location,

                                              val id:String?=null,
                                              val supplementalCharges:String?=null,
                                             val certifications:Array<BaseValueModel>?=null,
                                              val contacts:Array<Contact>?=null)
