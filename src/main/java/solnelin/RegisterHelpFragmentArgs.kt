/*
 * Rebuilds navigation arguments from a Bundle and requires a non-null VoucherRegisterModeLegacy
 * under the "type" key.
 */
package solnelin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import java.io.Serializable

data class RegisterHelpFragmentArgs(
    val type: VoucherRegisterModeLegacy
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterHelpFragmentArgs {
            // Setting the app's class loader lets the Bundle unmarshal app-defined Parcelable or
            // Serializable values.
            bundle.classLoader = RegisterHelpFragmentArgs::class.java.classLoader
            val type : VoucherRegisterModeLegacy?
            if (bundle.containsKey("type")) {
                // Enums count as Serializable, so an enum mode passes this check. Any other type
                // is rejected.
                if (Parcelable::class.java.isAssignableFrom(VoucherRegisterModeLegacy::class.java) || Serializable::class.java.isAssignableFrom(VoucherRegisterModeLegacy::class.java)) {
                    // The value is read with the deprecated untyped get. If a different type is
                    // stored under "type", the cast throws ClassCastException.
                    @Suppress("DEPRECATION")
                    type = bundle.get("type") as VoucherRegisterModeLegacy?
                    if (type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(VoucherRegisterModeLegacy::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The key has no default value, so a missing "type" fails immediately rather than
                // producing partial arguments.
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return RegisterHelpFragmentArgs(type)
        }
    }
}
