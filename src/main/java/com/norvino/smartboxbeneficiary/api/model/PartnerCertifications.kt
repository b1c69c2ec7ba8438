/*
 * Wraps one certification string; Partner and PartnerDetails hold arrays of these.
 */
package com.norvino.smartboxbeneficiary.api.model

data class PartnerCertifications(val value: String)
