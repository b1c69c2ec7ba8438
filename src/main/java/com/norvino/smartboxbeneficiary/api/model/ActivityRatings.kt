/*
 * Wraps the ratings for an activity in one data array.
 */
package com.norvino.smartboxbeneficiary.api.model

data class ActivityRatings( val data: Array<Rating>)
