/*
 * Copies all six values of an existing AppError; since equals only checks those values, the copy
 * equals its source.
 */
package com.norvino.smartboxbeneficiary.errors

class RetrieveActivitiesLocationsAppError(
    error: AppError
) : AppError(
    error.type,
    error.code,
    error.title,
    error.message,
    error.other,
    error.yesButton
)
