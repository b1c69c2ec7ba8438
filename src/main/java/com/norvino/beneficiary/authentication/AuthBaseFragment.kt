/*
 * Shared base for authentication Compose screens, requiring each subclass to supply its own view
 * model.
 */
package com.norvino.beneficiary.authentication

import com.norvino.beneficiary.core.lifecycle.fragment.StatefulComposeFragment

import app.di.BaseViewModel

abstract class AuthBaseFragment<V : BaseViewModel<*, *>> : StatefulComposeFragment<V>() {

    abstract override val viewModel: V
}
