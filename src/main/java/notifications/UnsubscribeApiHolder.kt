/*
 * Holds a BeneficiaryApi2 instance as a private constructor property.
 */
package notifications

import api.sales.BeneficiaryApi2

class UnsubscribeApiHolder(private val api: BeneficiaryApi2)
