package com.norvino.beneficiary.data.vouchers.legacy.services.activityplus

/**
 * Legacy service of the plus activities (models in activityplus/model), handed to
 * app.boxes2.BoxesStore. No member of it is called by the current code.
 */
interface PlusService
