/*
 * Holds one Voucher, created once when the object is first used.
 */
package app.di6

import app.voucher3.Voucher
import sample.data.create

object InstanceHolder {
    private val instance: Voucher = create()

    fun getInstance(): Voucher = instance
}
