/*
 * Base for home tab screens: fixes the view model type to StateViewModel<UiState> while leaving
 * the state type open.
 */
package com.norvino.beneficiary.core.base

import app.di2.Marker
import app.core.StateViewModel
import app.core.UiState

abstract class BaseHomeTabActivity<Binding, State : Marker> :
    BaseStateViewBindingActivity<Binding, StateViewModel<UiState>, State>()
