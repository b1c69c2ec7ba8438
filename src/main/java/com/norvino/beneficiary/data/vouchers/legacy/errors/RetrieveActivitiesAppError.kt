/*
 * Fixes the title id at 0 and leaves the other AppError properties at their defaults.
 */
package com.norvino.beneficiary.data.vouchers.legacy.errors

class RetrieveActivitiesAppError protected constructor() : AppError(title = 0)
