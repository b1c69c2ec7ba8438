package com.norvino.beneficiary.core.utils

import android.view.ViewPropertyAnimator

/** @see [ViewPropertyAnimator.withEndAction] */
fun ViewPropertyAnimator.clearActions(): ViewPropertyAnimator =
    withEndAction(null).withStartAction(null)

/** @see [ViewPropertyAnimator.setListener] */
fun ViewPropertyAnimator.clearListener(): ViewPropertyAnimator = setListener(null)
