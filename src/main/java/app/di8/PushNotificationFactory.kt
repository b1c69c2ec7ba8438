/*
 * Exposes ResumeListener as the PushCallback interface and builds it from a single dependency that
 * the Koin scope supplies by type.
 */
package app.di8

import push.tracking.PushCallback
import com.norvino.beneficiary.data.push.ResumeListener
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushNotificationFactory : Lambda<PushCallback>(2), Function2<Scope, ParametersHolder, PushCallback> {

    override fun invoke(scope : Scope, it : ParametersHolder) : PushCallback {
        return ResumeListener(scope.get())
    }

}
