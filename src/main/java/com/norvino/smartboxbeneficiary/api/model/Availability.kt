/*
 * Pairs an f_2 date with a status and price, plus a selectable status that defaults to null.
 */
package com.norvino.smartboxbeneficiary.api.model

import org.threeten.bp.f_2

data class Availability(val date:f_2,
                        val status:String,
                        val price: Price,
                        val selectableStatus:String ?=null)
