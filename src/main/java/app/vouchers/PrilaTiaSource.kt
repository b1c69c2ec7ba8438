/*
 * Exposes a mutable BuyProduct state and a suspending refresh operation.
 */
package app.vouchers

import app.voucher3.BuyProduct
import kotlinx.coroutines.flow.MutableStateFlow

interface PrilaTiaSource {
    val state: MutableStateFlow<BuyProduct?>

    suspend fun refresh()
}
