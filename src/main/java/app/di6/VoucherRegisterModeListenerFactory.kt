/*
 * Binds the VoucherRegisterModeListener interface to a TrackingVoucherRegisterModeListener built
 * on the scope's ActivityTracker.
 */
package app.di6

import app.core.ActivityTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.TrackingVoucherRegisterModeListener
import ui.navigation.VoucherRegisterModeListener

internal object VoucherRegisterModeListenerFactory : Function2<Scope, ParametersHolder, VoucherRegisterModeListener> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VoucherRegisterModeListener {
        // Callers asking for the interface get this concrete class, so switching the listener
        // implementation means changing only this return.
        return TrackingVoucherRegisterModeListener(
            activityTracker = scope.get<ActivityTracker>()
        )
    }
}
