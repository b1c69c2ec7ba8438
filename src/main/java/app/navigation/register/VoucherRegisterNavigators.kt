/*
 * Each class here is a thin adapter: it implements one or more screen-side interfaces and turns
 * every call into a single VoucherRegisterGraph.go with a fixed action id. Where a class
 * implements two interfaces, the second method just delegates to navigate, so both names lead to
 * the same step. None of them keeps any state beyond the shared graph, so instances can be created
 * freely.
 */
package app.navigation.register

import androidx.core.os.bundleOf
import app.resources.ResourceIds
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import navigation.BookingStore
import registermessages.CameraErrorMessage
import registermessages.EmptyMessage
import registermessages.ModeSelector
import registermessages.SuccessMessage
import registermessages.ValidationMessage
import routing.AutomaticRegisterInteractor
import routing.ManualRegisterInteractor
import routing.RegisterModeNavigator
import routing.RegisteredVoucherNavigator
import routing.VoucherRegisterSource
import routing.VoucherRegisterStore

// The steps of the voucher registration the register screens ask Koin for. The manual screen
// shows which step follows which result: a voucher found goes to its confirmation code, an
// authenticated voucher to the user authentication, a registered voucher to the success screen;
// the automatic, confirmation and user screens take the same steps on the same results.

/** Back to the automatic (camera) entry. */
class AutomaticEntryNavigator(private val graph: VoucherRegisterGraph) : AutomaticRegisterInteractor {
    override fun navigate() = graph.go(ResourceIds.go_to_auto)
}

/** Back to the manual entry. */
class ManualEntryNavigator(private val graph: VoucherRegisterGraph) : ManualRegisterInteractor {
    override fun navigate() = graph.go(ResourceIds.go_to_manual)
}

/** The camera cannot scan (no camera, no permission, start failure): the code is typed instead. */
class CameraUnavailableNavigator(private val graph: VoucherRegisterGraph) : CameraErrorMessage {
    /**
     * Uses the same action as ManualEntryNavigator, so a camera failure lands on the same screen
     * as choosing manual entry.
     */
    override fun show() = graph.go(ResourceIds.go_to_manual)
}

/** A voucher was found: its confirmation code is asked next. */
class ConfirmationCodeNavigator(private val graph: VoucherRegisterGraph) : VoucherRegisterStore, ValidationMessage {
    override fun navigate() = graph.go(ResourceIds.go_to_confirmation)
    /**
     * show and navigate are interchangeable, so one instance serves both the store and the
     * validation-message interface.
     */
    override fun show() = navigate()
}

/** The voucher is authenticated: the user signs in or creates an account to register it. */
class UserAuthenticationNavigator(private val graph: VoucherRegisterGraph) : VoucherRegisterSource, BookingStore, EmptyMessage {
    override fun navigate() = graph.go(ResourceIds.go_to_user_auth)
    override fun show() = navigate()
}

/** The voucher is registered: the success screen. */
class RegisterSuccessNavigator(private val graph: VoucherRegisterGraph) : RegisteredVoucherNavigator, SuccessMessage {
    override fun navigate() = graph.go(ResourceIds.go_to_success)
    override fun showSuccess() = navigate()
}

/** The help of a register mode (its info buttons). */
class RegisterHelpNavigator(private val graph: VoucherRegisterGraph) : RegisterModeNavigator, ModeSelector {
    /**
     * The mode travels under the key type, and the help destination must read that same key.
     * bundleOf accepts only types a Bundle can hold, such as Serializable or Parcelable values;
     * any other mode type makes it throw.
     */
    override fun navigate(mode: VoucherRegisterModeLegacy) = graph.go(ResourceIds.go_to_help, bundleOf("type" to mode))
    override fun select(mode: VoucherRegisterModeLegacy) = navigate(mode)
}
