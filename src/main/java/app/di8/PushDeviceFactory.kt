/*
 * Returns a TokenUpdateListener typed as PushTokenCallback, built from one scope-resolved
 * dependency, so callers see only the callback interface.
 */
package app.di8

import push.tracking.PushTokenCallback
import com.norvino.beneficiary.data.push.TokenUpdateListener
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PushDeviceFactory : Lambda<PushTokenCallback>(2), Function2<Scope, ParametersHolder, PushTokenCallback> {

    override fun invoke(scope : Scope, it : ParametersHolder) : PushTokenCallback {
        return TokenUpdateListener(scope.get())
    }

}
